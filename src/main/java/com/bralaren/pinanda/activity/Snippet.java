/*
 * Holds an empty main method, so running it does nothing.
 */
package com.bralaren.pinanda.activity;

public class Snippet {

	public static void main(String[] args) {
	}

}
