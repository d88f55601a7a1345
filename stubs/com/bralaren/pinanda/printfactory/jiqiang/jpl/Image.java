// Stand-in for the JQ printer SDK's JPL image command (drives a device): logs each image.
package com.bralaren.pinanda.printfactory.jiqiang.jpl;

import android.content.res.Resources;
import android.util.Log;

public class Image {
    public enum IMAGE_ROTATE { x0, x90, x180, x270 }

    public void drawOut(int x, int y, Resources res, int id, IMAGE_ROTATE rotate) {
        Log.i(JPL.TAG, "JPL image " + x + "," + y + " #" + Integer.toHexString(id));
    }
}
