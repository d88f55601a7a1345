/*
 * Declares a class with one private String field, code, and no accessors or constructors.
 */
package com.bralaren.pinanda.entity;

public class EmptyEnity {
    private String code;
}
