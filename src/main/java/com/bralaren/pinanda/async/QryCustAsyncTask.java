/*
 * Parses a response whose payload is a single string into a JGFilter<String>; raw types in the
 * superclass, constructor and return type leave T unconnected to that payload.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

public class QryCustAsyncTask<T> extends AbsHttpAsyncTask {

    public QryCustAsyncTask(AbsHttpCallback callback) {
        super(callback);
    }

    @Override
    public JGFilter parseData(String jsondata) {
        // Gson reads the payload field as a String here.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<String>>() {
        }.getType());
    }
}
