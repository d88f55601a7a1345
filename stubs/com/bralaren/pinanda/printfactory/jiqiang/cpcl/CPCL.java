// Stand-in for the JQ printer SDK's CPCL encoder (drives a device): logs each command.
package com.bralaren.pinanda.printfactory.jiqiang.cpcl;

import android.util.Log;

/**
 * Text's font setters and Barcode_Text have empty bodies, so font, bold, magnification and
 * barcode-text settings are dropped and never logged, whereas the printer SDK applies them to the
 * printed label.
 */
public class CPCL {
    static final String TAG = "PrinterStandIn";

    public Page page = new Page();
    public Text text = new Text();
    public Barcode barcode = new Barcode();
    public Graphic graphic = new Graphic();

    public void feedNextLabelBegin() {
        Log.i(TAG, "CPCL feedNextLabelBegin");
    }

    public static class Page {
        public void print() {
            Log.i(TAG, "CPCL page print");
        }
    }

    public static class Text {
        public void setFont(int font, int size, boolean a, boolean b) {
        }

        public void _setFontSetBold(boolean bold) {
        }

        public void _setFontSetMagCPCL(int w, int h) {
        }

        public void drawOut(int x, int y, String text) {
            Log.i(TAG, "CPCL text " + x + "," + y + " " + text);
        }
    }

    public static class Barcode {
        public void code128(int x, int y, int height, int width, String code) {
            Log.i(TAG, "CPCL barcode128 " + x + "," + y + " " + code);
        }

        public void code128v(int x, int y, int height, int width, String code) {
            Log.i(TAG, "CPCL vbarcode128 " + x + "," + y + " " + code);
        }

        public void Barcode_Text(int font, int size, int offset) {
        }
    }

    public static class Graphic {
        public void line(int x0, int y0, int x1, int y1, int width) {
            Log.i(TAG, "CPCL line " + x0 + "," + y0 + "-" + x1 + "," + y1);
        }
    }
}
