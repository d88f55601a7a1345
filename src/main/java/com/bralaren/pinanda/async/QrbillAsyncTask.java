/*
 * Reads a response body into a JGFilter whose payload is a list of BillBean, on top of
 * CommonAbsHttpAsyncTask, which receives the constructor's callback.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class QrbillAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

    public QrbillAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // A null body makes Gson return null instead of a JGFilter, so the value returned here can
        // be null.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<BillBean>>>() {
        }.getType());
    }
}
