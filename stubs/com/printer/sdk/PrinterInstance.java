// Stand-in for the SPRT (思普瑞特) label printer SDK (a device): connects once the Bluetooth device
// has an address, reports through the handler (101 connected, 102 failed, 103 closed) and logs
// what it is asked to print.
package com.printer.sdk;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

/**
 * Instances are cached per Bluetooth address for the whole process, and a null device shares one
 * null-address entry that never connects. Each getPrinterInstance call swaps in the caller's
 * handler, so connect and close messages go only to the latest caller.
 */
public class PrinterInstance {
    private static final String TAG = "PrinterStandIn";
    private final String address;
    private Handler handler;
    // one instance per device, as getPrinterInstance hands back the open link to a later caller
    private static final java.util.Map<String, PrinterInstance> INSTANCES = new java.util.HashMap<String, PrinterInstance>();
    private boolean connected;
    private boolean replyPending;

    private PrinterInstance(String address, Handler handler) {
        this.address = address;
        this.handler = handler;
    }

    public static synchronized PrinterInstance getPrinterInstance(BluetoothDevice device, Handler handler) {
        String address = device == null ? null : device.getAddress();
        PrinterInstance p = INSTANCES.get(address);
        if (p == null) {
            p = new PrinterInstance(address, handler);
            INSTANCES.put(address, p);
        }
        p.handler = handler;
        return p;
    }

    public boolean openConnection() {
        connected = !TextUtils.isEmpty(address);
        Log.i(TAG, "SPRT connect " + address + " -> " + connected);
        if (handler != null) handler.obtainMessage(connected ? 101 : 102).sendToTarget();
        return connected;
    }

    public void closeConnection() {
        connected = false;
        Log.i(TAG, "SPRT disconnect");
        if (handler != null) handler.obtainMessage(103).sendToTarget();
    }

    /** 0 = ready, -1 = not connected. */
    public int getPrintingStatus(int timeout) {
        return connected ? 0 : -1;
    }

    /** Answers "OK" once to the raw command sent before it (the callers' self-test). */
    public int read(byte[] buffer) {
        // The reply comes only after sendBytesData on a connected link, and only once; at any
        // other time read returns 0 bytes and leaves the buffer untouched.
        if (!replyPending) return 0;
        replyPending = false;
        byte[] ok = "OK".getBytes();
        System.arraycopy(ok, 0, buffer, 0, ok.length);
        return ok.length;
    }

    public void sendBytesData(byte[] data) {
        replyPending = connected;
        Log.i(TAG, "SPRT raw " + (data == null ? 0 : data.length) + " bytes");
    }

    public void pageSetup(PrinterConstants.LablePaperType paper, int width, int height) {
        Log.i(TAG, "SPRT page start " + paper + " " + width + "x" + height);
    }

    public void drawText(int x, int y, int width, int height, PrinterConstants.PAlign alignX,
                         PrinterConstants.PAlign alignY, String text, PrinterConstants.LableFontSize size,
                         int bold, int reverse, int underline, int deleteLine, PrinterConstants.PRotate rotate) {
        Log.i(TAG, "SPRT text " + x + "," + y + " " + text);
    }

    public void drawBarCode(int x, int y, int width, int height, PrinterConstants.PAlign alignX,
                            PrinterConstants.PAlign alignY, int unit, int barHeight, String code,
                            PrinterConstants.PBarcodeType type, int a, int b, PrinterConstants.PRotate rotate) {
        Log.i(TAG, "SPRT barcode " + x + "," + y + " " + code);
    }

    public void drawQrCode(int x, int y, String text, PrinterConstants.PRotate rotate, int size, int level) {
        Log.i(TAG, "SPRT qrcode " + x + "," + y + " " + text);
    }

    public void drawLine(int width, int x0, int y0, int x1, int y1, boolean full) {
        Log.i(TAG, "SPRT line " + x0 + "," + y0 + "-" + x1 + "," + y1);
    }

    public void drawGraphic(int x, int y, int width, int height, Bitmap bitmap) {
        Log.i(TAG, "SPRT image " + x + "," + y);
    }

    public void drawGraphic(int x, int y, int width, int height, PrinterConstants.PAlign alignX,
                            PrinterConstants.PAlign alignY, int a, int b, Bitmap bitmap) {
        Log.i(TAG, "SPRT image " + x + "," + y);
    }

    public void drawWatermark(int gray, PrinterConstants.LableFontSize size, int x, int y, String text) {
        Log.i(TAG, "SPRT watermark " + x + "," + y + " " + text);
    }

    public void print(PrinterConstants.PRotate rotate, int copies) {
        // Rotate and copies are ignored, so each call logs one line however many copies are asked
        // for.
        Log.i(TAG, "SPRT page print");
    }
}
