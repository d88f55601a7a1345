/*
 * Parses a response body into a JGFilter whose payload is a list of LoginInfoBean, for a task
 * built on CommonAbsHttpAsyncTask rather than AbsHttpAsyncTask.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.LoginInfoBean;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class LoginInfoAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

    public LoginInfoAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // Gson takes the list's element type from this anonymous TypeToken subclass; a callback
        // typed with another T meets a ClassCastException only where the payload is read.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<LoginInfoBean>>>() {
        }.getType());
    }
}
