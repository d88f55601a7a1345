/*
 * Declares an empty class with no fields, methods or explicit constructor.
 */
package com.bralaren.pinanda.entity;

public class Success {
}
