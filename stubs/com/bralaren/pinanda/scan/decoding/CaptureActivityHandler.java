// Stand-in for the scanner view's decode handler (the camera is a device): no frames are
// decoded; a text fed through decodeSucceeded (e.g. by a test) is handed to the ScannerView's
// listener on this handler's thread, as a decoded frame would be.
package com.bralaren.pinanda.scan.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bralaren.pinanda.scan.ScannerView;

public final class CaptureActivityHandler extends Handler {

    private static final int DECODE_SUCCEEDED = 1;

    private final ScannerView scannerView;
    private boolean running = true;

    public CaptureActivityHandler(ScannerView scannerView) {
        super(Looper.getMainLooper());
        this.scannerView = scannerView;
    }

    /**
     * A code was read: text reaches the listener unless the handler has quit.
     */
    public void decodeSucceeded(String text) {
        obtainMessage(DECODE_SUCCEEDED, text).sendToTarget();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == DECODE_SUCCEEDED && running) {
            scannerView.handleDecode("QR_CODE", (String) message.obj);
        }
    }

    public void restartPreviewAndDecode() {
    }

    public void quitSynchronously() {
        running = false;
        removeMessages(DECODE_SUCCEEDED);
    }
}
