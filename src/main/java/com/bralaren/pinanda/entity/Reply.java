/*
 * Declares an empty class with no fields, methods or annotations.
 */
package com.bralaren.pinanda.entity;

public class Reply {
}
