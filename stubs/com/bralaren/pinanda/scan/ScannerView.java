// Stand-in for the camera scanner view (the camera is a device): an empty FrameLayout that opens
// no camera and has no torch. While resumed it has a handler; a text fed to
// handler.decodeSucceeded (e.g. by a test) reaches the OnDecodeCompletionListener.
package com.bralaren.pinanda.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bralaren.pinanda.scan.decoding.CaptureActivityHandler;

public class ScannerView extends FrameLayout {

    /** Present between onResume and onPause. */
    public CaptureActivityHandler handler;
    private OnDecodeCompletionListener listener;

    public ScannerView(Context context) {
        super(context);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDecodeListener(OnDecodeCompletionListener listener) {
        this.listener = listener;
    }

    public void onResume() {
        if (handler == null) {
            handler = new CaptureActivityHandler(this);
        }
    }

    public void onPause() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
    }

    public void turnLightOn() {
    }

    public void turnLightOff() {
    }

    /** Called by the handler with a decoded code. */
    public void handleDecode(String barcodeFormat, String text) {
        if (listener != null) {
            listener.onDecodeCompletion(barcodeFormat, text, null);
        }
    }
}
