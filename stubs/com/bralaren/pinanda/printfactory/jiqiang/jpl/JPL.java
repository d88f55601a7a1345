// Stand-in for the JQ printer SDK's JPL label encoder (drives a device): logs each command.
package com.bralaren.pinanda.printfactory.jiqiang.jpl;

import android.util.Log;

public class JPL {
    static final String TAG = "PrinterStandIn";

    public enum ROTATE { x0, x90, x180, x270 }

    public Page page = new Page();
    public Text text = new Text();
    public TextArea textarea = new TextArea();
    public Barcode barcode = new Barcode();
    public Graphic graphic = new Graphic();
    public Image image = new Image();

    public void intoGPL(int timeout) {
        Log.i(TAG, "JPL intoGPL " + timeout);
    }

    public void feedNextLabelBegin() {
        Log.i(TAG, "JPL feedNextLabelBegin");
    }
}
