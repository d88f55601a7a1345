// Stand-in for the viewfinder overlay of the QR capture screen (part of the camera stack): a
// plain View that shows no camera frame.
package com.bralaren.pinanda.qrscan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        invalidate();
    }
}
