/*
 * Declares a class with no members beyond those inherited from Object.
 */
package com.bralaren.pinanda.entity;

public class EmptyBean {
}
