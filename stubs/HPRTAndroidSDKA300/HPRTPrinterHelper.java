// Stand-in for the HPRT (汉印) A300 printer SDK (a device): opens a port once a device address is
// given and logs what it is asked to print.
package HPRTAndroidSDKA300;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

public class HPRTPrinterHelper {
    private static final String TAG = "PrinterStandIn";
    public static final String PRINT_NAME_A300 = "A300";
    public static final String TEXT = "TEXT";
    public static final String BARCODE = "BARCODE";
    public static final String VBARCODE = "VBARCODE";
    public static final String code128 = "128";

    public HPRTPrinterHelper(Context context, String printerName) {
        Log.i(TAG, "HPRT printer " + printerName);
    }

    /** Returns 0 (opened) for "Bluetooth,ADDRESS" with a non-empty address, -1 otherwise. */
    public static int PortOpen(String port) {
        // Unlike the SDK, which connects to the printer, nothing is opened here: text after the
        // first comma, or the whole string if there is no comma, counts as the address, so "A300"
        // alone also gives 0.
        String address = port == null ? "" : port.substring(port.indexOf(',') + 1);
        int result = TextUtils.isEmpty(address) ? -1 : 0;
        Log.i(TAG, "HPRT PortOpen " + port + " -> " + result);
        return result;
    }

    public static void PortClose() {
        Log.i(TAG, "HPRT PortClose");
    }

    public static void printAreaSize(String offset, String hRes, String vRes, String height, String qty) {
        Log.i(TAG, "HPRT page start height " + height);
    }

    public static int PageWidth(String width) {
        Log.i(TAG, "HPRT page width " + width);
        return 0;
    }

    public static void PrintTextCPCL(String command, int font, String x, String y, String text, int n, boolean bold, int m) {
        Log.i(TAG, "HPRT text " + x + "," + y + " " + text);
    }

    public static void AutLine(String x, String y, int width, int size, boolean bold, boolean reverse, String text) {
        Log.i(TAG, "HPRT text " + x + "," + y + " " + text);
    }

    public static void SetBold(String bold) {
    }

    public static void SetMag(String w, String h) {
    }

    public static void Barcode(String command, String type, String width, String ratio, String height, String x, String y,
                               boolean under, String font, String size, String offset, String data) {
        Log.i(TAG, "HPRT barcode " + x + "," + y + " " + data);
    }

    public static void PrintQR(String command, String x, String y, String model, String unit, String data) {
        Log.i(TAG, "HPRT qrcode " + x + "," + y + " " + data);
    }

    public static void Line(String x0, String y0, String x1, String y1, String width) {
        Log.i(TAG, "HPRT line " + x0 + "," + y0 + "-" + x1 + "," + y1);
    }

    public static void InverseLine(String x0, String y0, String x1, String y1, String width) {
        Log.i(TAG, "HPRT inverse line " + x0 + "," + y0 + "-" + x1 + "," + y1);
    }

    public static void Box(String x0, String y0, String x1, String y1, String width) {
        Log.i(TAG, "HPRT box " + x0 + "," + y0 + "-" + x1 + "," + y1);
    }

    public static void Expanded(String x, String y, Bitmap bitmap, int type) {
        Log.i(TAG, "HPRT image " + x + "," + y);
    }

    public static void Form() {
        Log.i(TAG, "HPRT form feed");
    }

    /**
     * Only logs; the SDK sends the page to the printer.
     */
    public static void Print() {
        Log.i(TAG, "HPRT page print");
    }
}
