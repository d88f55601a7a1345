package com.quavalio.sdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The SDK's alert dialogs; one dialog at a time, the latest one shown is dismissed by dismiss().
 */
public class YancyDialog {

    private static YancyDialog instance;
    private AlertDialog dialog;

    private YancyDialog() {
    }

    public static synchronized YancyDialog newInstance() {
        if (instance == null) {
            instance = new YancyDialog();
        }
        return instance;
    }

    /** Message with an OK button (runs listener) and a cancel button. */
    public void buildView(Context context, String title, String message, String ok, String cancel,
                          DialogInterface.OnClickListener listener) {
        show(new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(ok, listener).setNegativeButton(cancel, null));
    }

    /** Message with two buttons, each with its own listener. */
    public void buildView(Context context, String title, String message, String ok, String cancel,
                          DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        show(new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(ok, okListener).setNegativeButton(cancel, cancelListener));
    }

    /** Custom content (e.g. an input row) with an OK button (runs listener) and a cancel button. */
    public void buildView(Context context, String title, String ok, String cancel, View view,
                          DialogInterface.OnClickListener listener) {
        show(new AlertDialog.Builder(context).setTitle(title).setView(view)
                .setPositiveButton(ok, listener).setNegativeButton(cancel, null));
    }

    /** Message with an OK button (runs listener) and a cancel button. */
    public void buildMsg(Context context, String title, String message, String ok, String cancel,
                         DialogInterface.OnClickListener listener) {
        buildView(context, title, message, ok, cancel, listener);
    }

    /** A list to choose one item from (listener gets its index) and a cancel button. */
    public void buildViewItems(Context context, String[] items, String title, String cancel,
                               DialogInterface.OnClickListener listener) {
        show(new AlertDialog.Builder(context).setTitle(title).setItems(items, listener)
                .setNegativeButton(cancel, null));
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void show(AlertDialog.Builder builder) {
        dismiss();
        dialog = builder.create();
        dialog.show();
    }
}
