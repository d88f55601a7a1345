/*
 * Reads a response body into a JGFilter carrying a list of PrintEntity2; this task extends
 * AbsHttpAsyncTask, and its constructor takes a raw AbsHttpCallback.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.PrintEntity2;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class QryTabBillNewAsyncTask<T> extends AbsHttpAsyncTask<T> {

    public QryTabBillNewAsyncTask(AbsHttpCallback callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // Gson builds PrintEntity2 elements from the token; the result is cast to JGFilter<T>
        // without a check.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<PrintEntity2>>>() {
        }.getType());
    }
}
