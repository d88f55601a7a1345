/*
 * An empty class with no fields or methods, so it adds no behavior.
 */
package com.quavalio.sdk.view;

public class YancySwipeRefreshLayout {
}
