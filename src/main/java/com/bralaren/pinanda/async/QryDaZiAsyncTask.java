/*
 * Parses a response body into a JGFilter carrying a list of Dazi2 objects, using the shared Gson
 * instance and CommonAbsHttpAsyncTask as the base.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.Dazi2;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class QryDaZiAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

    public QryDaZiAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // The anonymous TypeToken keeps List<Dazi2> at runtime; any mismatch with T appears only
        // when the payload is used.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<Dazi2>>>() {
        }.getType());
    }
}
