/*
 * An AlertDialog with a fixed title, the given message and two buttons, each forwarding to
 * listener. AlertDialog closes itself after either button, so the listener need not dismiss it.
 * Closing with back or an outside tap calls neither method.
 */
package com.bralaren.pinanda.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 简单确认对话框：一句提示，“确定”调 onCommit，“取消”调 onCancle。
 */
public class SimpleDialog extends AlertDialog {

    public interface OnSimpleDialogClickedListener {
        void onCommit();

        void onCancle();
    }

    public SimpleDialog(Context context, String msg, final OnSimpleDialogClickedListener listener) {
        super(context);
        setTitle("提示");
        setMessage(msg);
        setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With a null listener, both buttons just close the dialog.
                if (listener != null) {
                    listener.onCommit();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCancle();
                }
            }
        });
    }
}
