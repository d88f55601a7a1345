// Stand-in for the decode handler of the QR capture screen (the camera is a device): no frames
// are decoded; a restart only redraws the screen's viewfinder.
package com.bralaren.pinanda.qrscan.decoding;

import android.os.Handler;
import android.os.Looper;

import com.bralaren.pinanda.qrscan.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;

import java.util.Vector;

public final class CaptureActivityHandler extends Handler {

    private final MipcaActivityCapture activity;

    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    public void restartPreviewAndDecode() {
        activity.drawViewfinder();
    }

    public void quitSynchronously() {
    }
}
