// Stand-in for the scanner view's decode handler (the camera is a device): no frames are decoded.
package com.bralaren.pinanda.scan.decoding;

public final class CaptureActivityHandler {

    public void restartPreviewAndDecode() {
    }
}
