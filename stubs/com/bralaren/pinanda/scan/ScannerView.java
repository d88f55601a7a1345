// Stand-in for the camera scanner view (the camera is a device): an empty FrameLayout that opens
// no camera, has no torch and decodes nothing, so its listener is never called.
package com.bralaren.pinanda.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bralaren.pinanda.scan.decoding.CaptureActivityHandler;

public class ScannerView extends FrameLayout {

    /** Present between onResume and onPause. */
    public CaptureActivityHandler handler;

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
    }

    public void onResume() {
        if (handler == null) {
            handler = new CaptureActivityHandler();
        }
    }

    public void onPause() {
        handler = null;
    }

    public void turnLightOn() {
    }

    public void turnLightOff() {
    }
}
