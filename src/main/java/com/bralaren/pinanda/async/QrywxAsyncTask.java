/*
 * Converts a response into a JGFilter holding a list of WxQryEnity, through the shared Gson, on
 * top of AbsHttpAsyncTask.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.WxQryEnity;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class QrywxAsyncTask<T> extends AbsHttpAsyncTask<T> {

    public QrywxAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // The result is cast to JGFilter<T> without a check, so T should be List<WxQryEnity>.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<WxQryEnity>>>() {
        }.getType());
    }
}
