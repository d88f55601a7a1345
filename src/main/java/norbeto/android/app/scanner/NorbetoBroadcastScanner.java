/*
 * Controls the scanner by broadcasting a scanner action whose setscanner extra is on, off, start
 * or stop. Results arrive through a receiver registered on the application context for the
 * receive-scan action. The constructor calls onCreate itself, so the receiver is live as soon as
 * the object exists, and onDestroy unregisters it. Result decoding depends on the scanner model
 * that NorbetoJNI reports: some models send raw bytes whose charset is guessed, others send a
 * string.
 */
package norbeto.android.app.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.UnsupportedEncodingException;

import norbeto.android.app.NorbetoJNI;
import norbeto.android.app.ScannerModel;
import norbeto.android.app.Utils;
import norbeto.android.sdk.PDALog;

public class NorbetoBroadcastScanner implements BroadcastScanner
{
    private final Context context;
    private Receiver receiver;
    private boolean scanning;
    private Callback callback;

    public NorbetoBroadcastScanner(Context context)
    {
        this.context = context;
        // Called here, so callers need not call onCreate. A second call registers another
        // receiver, and the field then refers only to the newer one.
        onCreate();
    }

    @Override
    public void onCreate()
    {
        IntentFilter filter = new IntentFilter("com.norbeto.cenon.receivescanaction");
        receiver = new Receiver();
        // Registered on the application context; onDestroy unregisters through that same context.
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy()
    {
        if (receiver != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
        }
    }

    @Override
    public void scannerOn()
    {
        PDALog.trace();
        Intent intent = new Intent("com.norbeto.scanner");
        intent.putExtra("setscanner", "on");
        context.sendBroadcast(intent);
    }

    @Override
    public void scannerOff()
    {
        PDALog.trace();
        Intent intent = new Intent("com.norbeto.scanner");
        intent.putExtra("setscanner", "off");
        context.sendBroadcast(intent);
    }

    @Override
    public void startScan()
    {
        // Set before the broadcast is sent, whereas stopScan clears the flag after sending.
        scanning = true;
        Intent intent = new Intent("com.norbeto.scanner");
        intent.putExtra("setscanner", "start");
        context.sendBroadcast(intent);
    }

    @Override
    public void stopScan()
    {
        Intent intent = new Intent("com.norbeto.scanner");
        intent.putExtra("setscanner", "stop");
        context.sendBroadcast(intent);
        scanning = false;
    }

    @Override
    public boolean isScanning()
    {
        return scanning;
    }

    /**
     * Empty: the broadcast requests here include no timeout.
     */
    @Override
    public void setScannerTimeout(int timeout)
    {

    }

    @Override
    public ScannerExtension getScannerExtension()
    {
        return null;
    }

    @Override
    public void setScannerCallback(Callback scanCallback)
    {
        this.callback = scanCallback;
    }

    private class Receiver extends BroadcastReceiver
    {

        public Receiver()
        {

        }

        @Override
        public void onReceive(Context context, Intent i)
        {
            // Only this action triggers a callback, but scanning is cleared below for any intent
            // delivered.
            if ("com.norbeto.cenon.receivescanaction".equals(i.getAction())) {
                if (callback != null) {
                    String result = null;
                    // 这些扫描头型号的结果以byte数组传递，其他型号的是String类型扫描结果。
                    NorbetoJNI norbetoJNI = NorbetoJNI.getInstance(context);
                    // The model is queried for every result rather than cached in this class.
                    ScannerModel model = norbetoJNI.getScannerModel();

                    // For these four models the byte extra is preferred. A non-empty databytearray
                    // is decoded with the charset that Utils.doGuess picks, while a null or empty
                    // one falls back to the data string extra.
                    if (model == ScannerModel.SE4500 || model == ScannerModel.HN5600 || model == ScannerModel.SE4710 ||
                            model == ScannerModel.SE4710_TC) {
                        byte[] data = i.getByteArrayExtra("databytearray");
                        if (data != null && data.length != 0) {
                            try {
                                result = new String(data, Utils.doGuess(data));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                result = i.getStringExtra("data");
                            }
                        } else {
                            result = i.getStringExtra("data");
                        }
                    } else {
                        result = i.getStringExtra("data");
                    }

                    // -1 when the broadcast has no type extra.
                    int codeid = i.getIntExtra("type", -1);

                    // onScanResult runs before onScanResultWithType, both with the same string,
                    // which is null if neither extra was present.
                    callback.onScanResult(result);
                    callback.onScanResultWithType(result, codeid);
                }
            }
            scanning = false;
        }
    }
}
