/*
 * Shows server errors, request exceptions and business errors to the user as short toasts through
 * the context given at construction, while network failures and end-of-request handling do
 * nothing. Subclasses must supply the two success handlers.
 */
package com.bralaren.pinanda.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;

import java.util.List;

public abstract class AbsHttpCallback<E> implements HttpRequestCallback<E> {
    Context context;
    public AbsHttpCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFail(List<ErrorBean> netErrorData) {

    }

    @Override
    public void onServerError(int status, String url) {
        // The toast text is the URL followed directly by the status code, with no separator
        // between them.
        Toast.makeText(context, url + status, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onException(int status, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBusiError(int status, String msg) {
        // Status 3 replaces whatever message the server sent with the localized
        // wrong-code-or-password text plus a colon; status 11 and empty messages are never
        // toasted.
        if (status == 3) {
            msg = context.getString(R.string.wrong_employee_code_or_password) + ":";
        }
        if (!TextUtils.isEmpty(msg) && status != 11) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public abstract void onSuccess(JGFilter<E> data);

    @Override
    public abstract void onSuccessDataNull(String msg);

    @Override
    public void onEndDoNext(){

    }
}
