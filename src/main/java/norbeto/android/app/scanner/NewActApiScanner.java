/*
 * Chooses between two scanner APIs by SDK level: ActionScannerApi28 on API 28 and above,
 * ActionScannerApi27 below. The constructor builds both wrappers and registers one receiver for
 * both result actions, so results from either API reach the same callback. startScan sets a
 * scanning flag that the receiver clears on any delivery, while stopScan only clears the flag and
 * sends nothing to the scanner. Timeout, scan mode and a queried scanner model work only through
 * the API 28 wrapper.
 */
package norbeto.android.app.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.beltavex.actionscanner.ActionScannerApi28;
import com.action.actionscaner.ActionScannerApi27;

import norbeto.android.app.ScannerModel;
import norbeto.android.app.Utils;

public class NewActApiScanner implements Scanner
{
    /**
     * Public, while the API 28 action is private; the constructor listens for both.
     */
    public static final String ACTION_SCANNER_API27_RESULT = "com.action.actionscaner.SCAN_RESULT";
    private static final String ACTION_SCANNER_API28_RESULT = "com.action.scanner.SCAN_RESULT";

    private final Context context;
    private ActionScannerApi27 actionScannerApi27;
    /**
     * Both wrappers are created at every SDK level; each method uses only one of them, chosen by
     * isAndroid9.
     */
    private ActionScannerApi28 actionScannerApi28;

    private boolean scanning;
    private Callback callback;

    public NewActApiScanner(Context context)
    {
        this.context = context;

        actionScannerApi27 = new ActionScannerApi27(context);
        actionScannerApi28 = new ActionScannerApi28(context);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SCANNER_API27_RESULT);
        intentFilter.addAction(ACTION_SCANNER_API28_RESULT);

        Receiver receiver = new Receiver();
        // Registered on the application context rather than on the context passed in.
        this.context.getApplicationContext().registerReceiver(receiver, intentFilter);
    }

    private boolean isAndroid9()
    {
        // Greater than 27 means API 28 (Android 9) and up; 27 and below use the older wrapper.
        return Build.VERSION.SDK_INT > 27; // 28
    }

    @Override
    public void scannerOn()
    {
        if (isAndroid9()) {
            actionScannerApi28.setScannerEnable(true);
            // Turns on broadcast delivery of scan data alongside enabling the scanner; scannerOff
            // turns both off.
            actionScannerApi28.sendScanDataToBroadcast(true);
        } else {
            actionScannerApi27.setEnableScaner(true);
        }
    }

    @Override
    public void scannerOff()
    {
        if (isAndroid9()) {
            actionScannerApi28.setScannerEnable(false);
            actionScannerApi28.sendScanDataToBroadcast(false);
        } else {
            actionScannerApi27.setEnableScaner(false);
        }
    }

    @Override
    public void setScannerCallback(Callback callback)
    {
        this.callback = callback;
    }

    @Override
    public void startScan()
    {
        scanning = true;
        if (isAndroid9()) {
            actionScannerApi28.scan();
        } else {
            actionScannerApi27.scan();
        }
    }

    @Override
    public void stopScan()
    {
        // Only the local flag changes; no stop request reaches either API.
        scanning = false;
    }

    @Override
    public boolean isScanning()
    {
        return scanning;
    }

    @Override
    public void setScannerTimeout(int timeout)
    {
        // Below API 28 the timeout is ignored.
        if (isAndroid9()) {
            actionScannerApi28.setDecodingTimeout(timeout);
        }
    }

    @Override
    public ScannerExtension getScannerExtension()
    {
        return null;
    }

    public ScannerModel getScannerModel()
    {
        if (isAndroid9()) {
            String model = actionScannerApi28.getScannerModel();

            if (null == model) {
                return ScannerModel.UNKNOWN;
            }

            // Maps the model string to ScannerModel, with null or any other string becoming
            // UNKNOWN; for example "N5600" gives HN5600 and "5600" gives UNKNOWN.
            switch (model) {
            case "6603":
                return ScannerModel._6603;
            case "N5600":
                return ScannerModel.HN5600;
            case "4710":
                return ScannerModel.SE4710;
            default:
                return ScannerModel.UNKNOWN;
            }
        } else {
            System.out.println("KL----------->" + actionScannerApi27.getScanerInfo());
            // Below API 28 the scanner info is only printed, and _6603 is always returned.
            return ScannerModel._6603;
        }

    }

    /**
     * 仅SDK_INT > 27时生效
     */
    public void setScanMode(int mode)
    {
        if (isAndroid9()) {
            actionScannerApi28.setScanMode(mode);
        }
    }

    private class Receiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            final String action = Utils.trim(intent.getAction());

            if (ACTION_SCANNER_API27_RESULT.equals(action) || ACTION_SCANNER_API28_RESULT.equals(action)) {
                if (callback != null) {
                    // The result comes from the scanResult extra and the code type from type,
                    // which defaults to -1 when absent. Both callbacks receive the same string,
                    // which is null if the extra is missing.
                    final String result = intent.getStringExtra("scanResult");
                    final int type = intent.getIntExtra("type", -1);
                    callback.onScanResult(result);
                    callback.onScanResultWithType(result, type);
                }
            }
            // Cleared for every broadcast this receiver gets, even when no callback is set.
            scanning = false;
        }
    }
}
