// Stand-in for the JQ printer SDK's JPL drawing commands (drives a device): logs each line.
package com.bralaren.pinanda.printfactory.jiqiang.jpl;

import android.util.Log;

public class Graphic {
    public void line(int x0, int y0, int x1, int y1, int width) {
        Log.i(JPL.TAG, "JPL line " + x0 + "," + y0 + "-" + x1 + "," + y1);
    }

    public void rect(int x0, int y0, int x1, int y1) {
        Log.i(JPL.TAG, "JPL rect " + x0 + "," + y0 + "-" + x1 + "," + y1);
    }
}
