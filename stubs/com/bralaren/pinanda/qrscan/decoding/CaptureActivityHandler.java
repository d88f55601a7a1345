// Stand-in for the decode handler of the QR capture screen (the camera is a device): no frames
// are decoded; a text fed through decodeSucceeded (e.g. by a test) is handed to the screen's
// handleDecode on this handler's thread, as a decoded frame would be.
package com.bralaren.pinanda.qrscan.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bralaren.pinanda.qrscan.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

public final class CaptureActivityHandler extends Handler {

    private static final int DECODE_SUCCEEDED = 1;

    private final MipcaActivityCapture activity;
    private boolean running = true;

    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    /**
     * A code was read: text reaches the screen unless the handler has quit.
     */
    public void decodeSucceeded(String text) {
        obtainMessage(DECODE_SUCCEEDED, text).sendToTarget();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == DECODE_SUCCEEDED && running) {
            activity.handleDecode(new Result((String) message.obj, null, null, BarcodeFormat.QR_CODE), null);
        }
    }

    public void restartPreviewAndDecode() {
        activity.drawViewfinder();
    }

    public void quitSynchronously() {
        running = false;
        removeMessages(DECODE_SUCCEEDED);
    }
}
