/*
 * Tells whether a TypedValue holds a dimension whose unit is raw pixels.
 */
package com.bralaren.pinanda.utils.autoFixScreen.utils;

import android.util.TypedValue;

public class DimenUtils {
    public static boolean isPxVal(TypedValue value) {
        return value != null && value.type == TypedValue.TYPE_DIMENSION && TypedValue.COMPLEX_UNIT_PX == getComplexUnit(value.data);
    }

    private static int getComplexUnit(int data) {
        // The unit bits sit above COMPLEX_UNIT_SHIFT, so shifting and then masking isolates them.
        return data >> TypedValue.COMPLEX_UNIT_SHIFT & TypedValue.COMPLEX_UNIT_MASK;
    }
}
