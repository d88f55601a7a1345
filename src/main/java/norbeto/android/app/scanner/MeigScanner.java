/*
 * Drives the scanner through the MeigCustomManager system service. Power, decode start and stop,
 * and the scanning state are direct calls on that manager. Results come back through a listener
 * adapter that forwards them unchanged to the Scanner.Callback. Timeout and the extension are not
 * supported.
 */
package norbeto.android.app.scanner;

import android.app.MeigCustomManager;
import android.content.Context;

public class MeigScanner implements Scanner
{
    private static final String MEIG_CUSTOM_SERVICE = "meig_custom_service";
    /**
     * Looked up once in the constructor by service name; every method goes through it.
     */
    private MeigCustomManager meig;

    public MeigScanner(Context context)
    {
        meig = (MeigCustomManager) context.getSystemService(MEIG_CUSTOM_SERVICE);
    }

    @Override
    public void scannerOn()
    {
        meig.barcodeOn();
        meig.setScanMode(false);
    }

    @Override
    public void scannerOff()
    {
        meig.barcodeOff();
    }

    @Override
    public void setScannerCallback(Callback callback)
    {
        // Wraps the callback so that both manager result methods reach onScanResult and
        // onScanResultWithType with the same arguments.
        meig.registerListener(new ScanCallbackAdapter(callback));
    }

    @Override
    public void startScan()
    {
        try {
            // Stops any decode in progress and waits 100 ms before starting a new one, so calling
            // startScan while decoding restarts the decode. If the wait is interrupted, the new
            // decode is not started and the exception is only printed.
            meig.barcodeStopDecode();
            Thread.sleep(100L);
            meig.barcodeStartDecodeAPP();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopScan()
    {
        meig.barcodeStopDecode();
    }

    @Override
    public boolean isScanning()
    {
        // Asks the manager directly; the other implementations here track a local flag instead.
        return meig.isScanning();
    }

    @Override
    public void setScannerTimeout(int timeout)
    {

    }

    @Override
    public ScannerExtension getScannerExtension()
    {
        return null;
    }

    private static class ScanCallbackAdapter implements MeigCustomManager.ScanCallBack
    {
        private final Callback callback;

        ScanCallbackAdapter(Callback callback)
        {
            this.callback = callback;
        }

        public void onScanResults(String codeResult)
        {
            callback.onScanResult(codeResult);
        }

        public void onScanResultsWithType(String codeResult, int codeid)
        {
            callback.onScanResultWithType(codeResult, codeid);
        }
    }
}
