// Stand-in for the QR (启锐) CPCL printer SDK (a device): connects once a device address is given
// and logs what it is asked to print.
package com.qr.print;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

public class PrintPP_CPCL {
    private static final String TAG = "PrinterStandIn";
    private boolean connected;

    public boolean connect(String address) {
        connected = !TextUtils.isEmpty(address);
        Log.i(TAG, "QR connect " + address + " -> " + connected);
        return connected;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
        Log.i(TAG, "QR disconnect");
    }

    public void pageSetup(int width, int height) {
        Log.i(TAG, "QR page start " + width + "x" + height);
    }

    public void drawText(int x, int y, String text, int size, int rotate, int bold, boolean reverse, boolean underline) {
        Log.i(TAG, "QR text " + x + "," + y + " " + text);
    }

    public void drawText(int x, int y, int width, int height, String text, int size, int rotate, int bold,
                         boolean reverse, boolean underline) {
        Log.i(TAG, "QR text " + x + "," + y + " " + text);
    }

    public void drawBarCode(int x, int y, String code, int type, int rotate, int width, int height) {
        Log.i(TAG, "QR barcode " + x + "," + y + " " + code);
    }

    public void drawLine(int width, int x0, int y0, int x1, int y1, boolean full) {
        Log.i(TAG, "QR line " + x0 + "," + y0 + "-" + x1 + "," + y1);
    }

    public void drawGraphic(int x, int y, int width, int height, Bitmap bitmap) {
        Log.i(TAG, "QR image " + x + "," + y);
    }

    public void print(int horizontal, int skip) {
        Log.i(TAG, "QR page print");
    }
}
