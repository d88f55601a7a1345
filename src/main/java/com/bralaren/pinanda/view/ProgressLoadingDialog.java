package com.bralaren.pinanda.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 正在加载。。。 转圈对话框，msg 可为空
 */
public class ProgressLoadingDialog extends ProgressDialog {

    public ProgressLoadingDialog(Context context, String msg) {
        super(context);
        setMessage(msg);
        setCanceledOnTouchOutside(false);
    }
}
