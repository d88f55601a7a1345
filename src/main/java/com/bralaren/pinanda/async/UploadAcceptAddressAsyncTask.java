/*
 * Parses a reply body into a JGFilter whose payload is a map from string keys to string values.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.lang.reflect.Type;
import java.util.Map;

public class UploadAcceptAddressAsyncTask<T> extends AbsHttpAsyncTask<T> {

    /**
     * Takes a raw callback, so any callback type is accepted without a compile-time check against
     * T.
     */
    public UploadAcceptAddressAsyncTask(AbsHttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    public JGFilter<T> parseData(String json) {
        Type type = new TypeToken<JGFilter<Map<String, String>>>() {
        }.getType();
        JGFilter<T> result = GsonTools.getGson().fromJson(json, type);
        return result;
    }

}
