/*
 * Integer codes 1 to 6: red, blue and green for the left side, then the same for the right.
 */
package norbeto.android.app;

public class IndicatorLightType
{
   public static final int LEFT_RED = 1;
   public static final int LEFT_BLUE = 2;
   public static final int LEFT_GREEN = 3;
   public static final int RIGHT_RED = 4;
   public static final int RIGHT_BLUE = 5;
   public static final int RIGHT_GREEN = 6;
}
