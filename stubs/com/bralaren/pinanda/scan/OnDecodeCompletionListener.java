// Stand-in for the scanner view's result callback (part of the camera stack).
package com.bralaren.pinanda.scan;

import android.graphics.Bitmap;

public interface OnDecodeCompletionListener {

    /**
     * @param barcodeFormat the code's format, e.g. "QR_CODE"
     * @param result        the decoded text
     * @param barcode       the camera frame, null when there is none
     */
    void onDecodeCompletion(String barcodeFormat, String result, Bitmap barcode);
}
