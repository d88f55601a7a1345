/*
 * Groups scanner-related constants into nested holder classes by topic: output prefix and suffix
 * codes, decode config, scanner state, scan mode, screen state, physical key events, scanner model
 * names, camera events, lamp states and power state. Nothing here holds behaviour; the values are
 * plain ints or strings compared by callers.
 */
package com.beltavex.actionscanner.common;

public class ScannerCommon {

   /**
    * These fields are static but not final, so unlike the other groups they are not compile-time
    * constants, cannot serve as switch case labels, and can be reassigned at runtime.
    */
   public static class Prefix {
      public static int NONE = 0x00;
      public static int ENTER = 0x01;
      public static int TAB = 0x02;
      public static int LINEFEED = 0x03;
      public static int SPACE = 0x04;
      public static int CUSTOM = 0x05;
   }

   public static class Suffix {
      public static int NONE = 0x00;
      public static int ENTER = 0x01;
      public static int TAB = 0x02;
      public static int LINEFEED = 0x03;
      public static int SPACE = 0x04;
      public static int CUSTOM = 0x05;
   }

   public static class DecodeWaitForDecodeConfig {
      public static final int DECODE_ONLY = 0;
      public static final int DECODE_MULTIPLE = 1;
   }

   /**
    * Both POWER_UP and POWER_DOWN here are distinct from ScannerPowerUpState, which uses different
    * numbers for the same words.
    */
   public static class ScannerState{
      public static final int IDLE = 0;
      public static final int SCANNING = 1;
      public static final int DATA_HANDLE = 2;
      public static final int SYMBOLOGY_CONFIG = 3;
      public static final int POWER_UP = 4;
      public static final int POWER_DOWN = 5;
   }

   public static class ScanMode{
      public static final int ONE_SHOT = 0;
      public static final int CONTINUE = 1;
      public static final int READ_ON_RELEASE = 2;
      public static final int READ_ON_SECOND_TRIGGER_PRESS = 3;
   }

   public static class ScreenState{
      public static final int OFF = 0;
      public static final int ON = 1;
   }

   public static class PhysicalkeyEvent{
      public static final int DOWN = 0;
      public static final int UP = 1;
      public static final int LONG_PRESS = 2;
   }

   /**
    * String identifiers, so comparisons need equals rather than ==.
    */
   public static class ScannerModel {
      public static final String ZEBRA = "zebra";
      public static final String HONEY_6603 = "6603";
      public static final String HONEY_N5600 = "N5600";
      public static final String HSM = "hsm";
      public static final String ZEBRA_4750 = "4750";
      public static final String ZEBRA_4710 = "4710";
   }

   public static class CameraEvent{
      public static final int CLOSE = 0;
      public static final int PREVIEW = 1;
   }

   /**
    * NOT_EXISTS sits in the same range as the on/off values, so callers distinguish it only by its
    * number.
    */
   public static class Lamp{
      public static final int RED_ON = 0;
      public static final int GREEN_ON= 1;
      public static final int OFF= 2;
      public static final int NOT_EXISTS= 3;
   }

   public static class ScannerPowerUpState{
      public static final int POWER_DOWN = 0;
      public static final int POWER_UP = 1;
   }
}
