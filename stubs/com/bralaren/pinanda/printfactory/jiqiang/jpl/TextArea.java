// Stand-in for the JQ printer SDK's JPL text-area command (drives a device): logs each text.
package com.bralaren.pinanda.printfactory.jiqiang.jpl;

import android.util.Log;

import com.bralaren.pinanda.printfactory.jiqiang.Printer_define;

public class TextArea {
    private int x, y;

    public void setArea(int x0, int y0, int x1, int y1) {
        x = x0;
        y = y0;
    }

    public void setFont(Printer_define.FONT_ID ascii, Printer_define.FONT_ID gbk) {
    }

    public void setFontBold(boolean bold) {
    }

    public void drawOut(String text) {
        Log.i(JPL.TAG, "JPL textarea " + x + "," + y + " " + text);
    }
}
