// Stand-in for the JQ printer SDK's JPL bar code commands (drives a device): logs each code.
package com.bralaren.pinanda.printfactory.jiqiang.jpl;

import android.util.Log;

public class Barcode {
    public enum BAR_ROTATE { ANGLE_0, ANGLE_90, ANGLE_180, ANGLE_270 }

    public enum BAR_UNIT { x1, x2, x3, x4 }

    public enum QRCODE_ECC { LEVEL_L, LEVEL_M, LEVEL_Q, LEVEL_H }

    public void code128(int x, int y, int height, BAR_UNIT unit, BAR_ROTATE rotate, String code) {
        Log.i(JPL.TAG, "JPL barcode128 " + x + "," + y + " " + code);
    }

    public void QRCode(int x, int y, int version, QRCODE_ECC ecc, BAR_UNIT unit, JPL.ROTATE rotate, String text) {
        Log.i(JPL.TAG, "JPL qrcode " + x + "," + y + " " + text);
    }
}
