/*
 * Parses a reply body into a JGFilter whose payload is a string-to-string map.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.lang.reflect.Type;
import java.util.Map;

public class UpLoadZhuanJianAsyncTask<T> extends AbsHttpAsyncTask<T> {

    public UpLoadZhuanJianAsyncTask(AbsHttpCallback<T> httpCallback) {
        super(httpCallback);
    }

    @Override
    public JGFilter<T> parseData(String json) {
        // Payload values must be JSON strings or primitives; a nested object or array makes Gson
        // throw when filling Map<String, String>.
        Type type = new TypeToken<JGFilter<Map<String, String>>>() {
        }.getType();
        JGFilter<T> result = GsonTools.getGson().fromJson(json, type);
        return result;
    }

}
