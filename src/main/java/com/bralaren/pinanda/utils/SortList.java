/*
 * Declares an empty generic class with no fields or methods.
 */
package com.bralaren.pinanda.utils;

public class SortList<E> {  
  
}
