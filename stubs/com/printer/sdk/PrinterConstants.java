// Stand-in for the SPRT (思普瑞特) printer SDK's constants (a device library).
package com.printer.sdk;

public class PrinterConstants {
    public enum PAlign { START, CENTER, END, NONE }

    public enum PRotate { Rotate_0, Rotate_90, Rotate_180, Rotate_270 }

    public enum LableFontSize { Size_16, Size_24, Size_32, Size_48, Size_64, Size_72, Size_96 }

    public enum LablePaperType { Size_58mm, Size_80mm, Size_100mm }

    public enum PBarcodeType { CODE128 }
}
