// Stand-in for the JQ (济强) printer SDK's definitions (a device library): the constants the callers name.
package com.bralaren.pinanda.printfactory.jiqiang;

public class Printer_define {
    public enum PRINTER_MODEL { JLP352Std }

    public enum FONT_ID { GBK_32x32 }
}
