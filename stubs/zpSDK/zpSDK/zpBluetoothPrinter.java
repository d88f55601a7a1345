// Stand-in for the Zicox (芝柯) Bluetooth printer SDK (a device): connects once a device address is
// given and logs what it is asked to print.
package zpSDK.zpSDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

public class zpBluetoothPrinter {
    private static final String TAG = "PrinterStandIn";
    private boolean connected;

    public zpBluetoothPrinter(Context context) {
    }

    /**
     * In this stub any non-empty address counts as connected and no Bluetooth link is opened,
     * unlike the real printer class, which connects to the device.
     */
    public boolean connect(String address) {
        connected = !TextUtils.isEmpty(address);
        Log.i(TAG, "ZP connect " + address + " -> " + connected);
        return connected;
    }

    public void disconnect() {
        connected = false;
        Log.i(TAG, "ZP disconnect");
    }

    public void printerStatus() {
    }

    /** 0 = ready, -1 = not connected. */
    public int GetStatus() {
        return connected ? 0 : -1;
    }

    public void pageSetup(int width, int height) {
        Log.i(TAG, "ZP page start " + width + "x" + height);
    }

    public void drawText(int x, int y, String text, int size, int rotate, int bold, boolean reverse, boolean underline) {
        Log.i(TAG, "ZP text " + x + "," + y + " " + text);
    }

    public void drawText(int x, int y, int width, int height, String text, int size, int rotate, int bold,
                         boolean reverse, boolean underline) {
        Log.i(TAG, "ZP text " + x + "," + y + " " + text);
    }

    public void drawBarCode(int x, int y, String code, int type, boolean rotate, int width, int height) {
        Log.i(TAG, "ZP barcode " + x + "," + y + " " + code);
    }

    public void drawLine(int width, int x0, int y0, int x1, int y1, boolean full) {
        Log.i(TAG, "ZP line " + x0 + "," + y0 + "-" + x1 + "," + y1);
    }

    public void drawGraphic(int x, int y, int width, int height, Bitmap bitmap) {
        Log.i(TAG, "ZP image " + x + "," + y);
    }

    /**
     * This stub only logs and sends nothing, unlike the real class, which prints the page.
     */
    public void print(int horizontal, int skip) {
        Log.i(TAG, "ZP page print");
    }
}
