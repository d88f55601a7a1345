// Stand-in for the JQ (济强) Bluetooth printer (a device): opens once a device address is given
// and logs what it is asked to print through its JPL encoder.
package com.bralaren.pinanda.printfactory.jiqiang;

import android.text.TextUtils;
import android.util.Log;

import com.bralaren.pinanda.printfactory.jiqiang.jpl.JPL;

public class JQPrinter {
    public static final String TAG = "PrinterStandIn";
    public boolean isOpen;
    public JPL jpl = new JPL();

    public JQPrinter(Printer_define.PRINTER_MODEL model) {
        Log.i(TAG, "JQPrinter model " + model);
    }

    public boolean open(String address) {
        isOpen = !TextUtils.isEmpty(address);
        Log.i(TAG, "JQPrinter open " + address + " -> " + isOpen);
        return isOpen;
    }

    public void close() {
        isOpen = false;
        Log.i(TAG, "JQPrinter close");
    }
}
