// Stand-in for the JQ printer SDK's JPL text command (drives a device): logs each text.
package com.bralaren.pinanda.printfactory.jiqiang.jpl;

import android.util.Log;

public class Text {
    public enum TEXT_ENLARGE { x1, x2, x3, x4 }

    public void drawOut(int x, int y, String text) {
        Log.i(JPL.TAG, "JPL text " + x + "," + y + " " + text);
    }

    public void drawOut(int x, int y, String text, int fontHeight, boolean bold, boolean reverse,
                        boolean underline, boolean deleteLine, TEXT_ENLARGE enlargeX,
                        TEXT_ENLARGE enlargeY, JPL.ROTATE rotate) {
        Log.i(JPL.TAG, "JPL text " + x + "," + y + " " + text);
    }
}
