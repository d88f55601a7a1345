/*
 * Declares an empty public class that has no fields or methods.
 */
package com.bralaren.pinanda.activity;

public class TestTakePhotoActivity {
}
