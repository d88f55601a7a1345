/*
 * Reads a response body into a JGFilter carrying a list of the order entity type imported here,
 * through the shared Gson instance, on CommonAbsHttpAsyncTask.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.TaobaoOrder;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class QryOrderAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

    public QryOrderAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // The token holds the element type past erasure, and the result is returned as JGFilter<T>
        // without a check.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<TaobaoOrder>>>() {
        }.getType());
    }
}
