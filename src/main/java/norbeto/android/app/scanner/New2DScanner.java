/*
 * Drives a 2D scanner through the Scanner2D wrapper, with NorbetoJNI.toUser_ics and toRoot_ics
 * calls placed around opening and closing. startScan and stopScan set a volatile scanning flag,
 * which the callback adapter also clears when a result arrives. Closing sets two values to 0, runs
 * a short start, waits 100 ms, then stops and closes. The extension passes trigger reset and
 * parameter setting through to Scanner2D and answers -1 to every params call.
 */
package norbeto.android.app.scanner;

import android.content.Context;

import norbeto.android.app.NorbetoJNI;
import norbeto.android.app.Scanner2D;
import norbeto.android.sdk.PDALog;

public class New2DScanner implements Scanner
{
    private final Scanner2D scanner;
    private final Context context;

    /**
     * Written by startScan, by stopScan and by the callback adapter, which may run on another
     * thread; volatile makes each write visible to isScanning.
     */
    private volatile boolean scanning;

    public New2DScanner(Context context)
    {
        this.context = context;
        scanner = new Scanner2D();
    }

    @Override
    public void scannerOn()
    {
        PDALog.trace();
        scanner.doOpen(context);
        NorbetoJNI.toUser_ics();
    }

    @Override
    public void scannerOff()
    {
        PDALog.trace();
        NorbetoJNI.toUser_ics();
        scanner.doSetValue(306, 0);
        scanner.doSetValue(298, 0);
        // Starts once more and waits 100 ms before stopping and closing. An interrupt during the
        // wait is printed, and shutdown still continues.
        scanner.doStart();

        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        NorbetoJNI.toUser_ics();
        scanner.doStop();
        scanner.doClose();
        // Ends with toRoot_ics, after the toUser_ics calls made earlier in this method.
        NorbetoJNI.toRoot_ics();

    }

    @Override
    public void startScan()
    {
        scanning = true;
        scanner.doStart();
    }

    @Override
    public void stopScan()
    {
        scanning = false;
        scanner.doStop();
    }

    @Override
    public void setScannerTimeout(int timeout)
    {
        scanner.setTimeout(timeout);
    }

    /**
     * Accepts an encoding but does nothing with it; results arrive as whatever String Scanner2D
     * delivers.
     */
    public void setEncoding(String encoding)
    {
    }

    @Override
    public synchronized ScannerExtension getScannerExtension()
    {
        return new New2DScannerExtension();
    }

    @Override
    public void setScannerCallback(Callback scanCallback)
    {
        // A null callback goes straight to Scanner2D instead of being wrapped, so the adapter
        // never holds a null Callback.
        if (scanCallback == null) {
            scanner.setCallback(null);
        } else {
            scanner.setCallback(new CallbackAdapter(scanCallback));
        }
    }

    private class CallbackAdapter implements NorbetoJNI.ScanCallBack
    {
        private final Callback callback;

        CallbackAdapter(final Callback callback)
        {
            this.callback = callback;
        }

        @Override
        public void onScanResults(String results)
        {
            callback.onScanResult(results);
            // Cleared after the callback returns, so isScanning is still true while the callback
            // runs.
            scanning = false;
        }

        @Override
        public void onScanResults(String result, int codeid)
        {
            callback.onScanResultWithType(result, codeid);
            scanning = false;
        }
    }

    @Override
    public boolean isScanning()
    {
        return scanning;
    }

    private class New2DScannerExtension implements ScannerExtension
    {
        @Override
        public String getScannerParams(String parameter)
        {
            // All four params methods always return -1, as a String or an int to match each
            // signature.
            return "-1";
        }

        @Override
        public String setScannerParams(String key, String value)
        {
            return "-1";
        }

        @Override
        public int getScannerParams(int parameter)
        {
            return -1;
        }

        @Override
        public int setScannerParams(int key, int value)
        {
            return -1;
        }

        @Override
        public void resetTrigger()
        {
            scanner.resetTrigger();
        }

        @Override
        public void setScannerParameter(int parameter)
        {
            scanner.setParameter(parameter);
        }
    }

}
