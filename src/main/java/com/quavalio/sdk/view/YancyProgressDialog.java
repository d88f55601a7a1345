package com.quavalio.sdk.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The SDK's wait dialog; one at a time. A dialog opened with a type is closed by dismiss(type)
 * or dismiss().
 */
public class YancyProgressDialog {

    private static YancyProgressDialog instance;
    private ProgressDialog dialog;
    private int type;

    private YancyProgressDialog() {
    }

    public static synchronized YancyProgressDialog newInstance() {
        if (instance == null) {
            instance = new YancyProgressDialog();
        }
        return instance;
    }

    public void newProgressDialog(Context context, String title, String message) {
        newProgressDialog(context, title, message, 0);
    }

    public void newProgressDialog(Context context, String title, String message, int type) {
        dismiss();
        this.type = type;
        dialog = ProgressDialog.show(context, title, message, true, true);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** Closes the dialog only when it was opened with this type. */
    public void dismiss(int type) {
        if (this.type == type) {
            dismiss();
        }
    }
}
