package com.quavalio.sdk.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Screen area of the single-ring mode that BleBIZ may be given.
 */
public class SingleView extends LinearLayout {

    public SingleView(Context context) {
        super(context);
    }
}
