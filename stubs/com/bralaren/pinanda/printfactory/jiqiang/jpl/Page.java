// Stand-in for the JQ printer SDK's JPL page commands (drives a device): logs page start and end.
package com.bralaren.pinanda.printfactory.jiqiang.jpl;

import android.util.Log;

public class Page {
    public enum PAGE_ROTATE { x0, x90 }

    public boolean start(int x, int y, int width, int height, PAGE_ROTATE rotate) {
        Log.i(JPL.TAG, "JPL page start " + width + "x" + height);
        return true;
    }

    public void print() {
        Log.i(JPL.TAG, "JPL page print");
    }
}
