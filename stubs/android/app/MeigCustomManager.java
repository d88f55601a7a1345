// Stand-in for the Meig PDA framework's scanner service (a device): the barcode engine is off,
// never scanning, and reports no scans.
package android.app;

public class MeigCustomManager {

    public interface ScanCallBack {
        void onScanResults(String codeResult);

        void onScanResultsWithType(String codeResult, int codeid);
    }

    public void registerListener(ScanCallBack callback) {
    }

    public void barcodeOn() {
    }

    public void barcodeOff() {
    }

    public void setScanMode(boolean continuous) {
    }

    public void barcodeStartDecodeAPP() {
    }

    public void barcodeStopDecode() {
    }

    public boolean isScanning() {
        return false;
    }
}
