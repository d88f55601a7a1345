/*
 * Declares a class with no fields or methods of its own.
 */
package com.bralaren.pinanda.entity;

public class Empt {
}
