/*
 * Shows a waiting dialog with a message. show builds, configures and displays it in one call, and
 * returns it so the caller can dismiss it when the work ends.
 */
package com.bralaren.pinanda.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 数据处理中的等待对话框
 */
public class DbProgressDiaglog extends ProgressDialog {

    public DbProgressDiaglog(Context context) {
        super(context);
    }

    public static DbProgressDiaglog show(Context context, String msg, boolean cancelable,
                                         DialogInterface.OnCancelListener cancelListener) {
        DbProgressDiaglog dialog = new DbProgressDiaglog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        // Touches outside never close it, so when cancelable only the back key cancels it, and
        // that runs cancelListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
