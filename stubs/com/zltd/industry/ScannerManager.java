// Stand-in for the ZLTD PDA scanner SDK (a device); only its status listener type is used.
package com.zltd.industry;

public class ScannerManager {

    public interface IScannerStatusListener {
        void onScannerStatusChanage(int status);

        void onScannerResultChanage(byte[] result);
    }
}
