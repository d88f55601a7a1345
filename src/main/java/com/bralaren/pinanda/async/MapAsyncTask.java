/*
 * Decodes a response whose payload is a flat JSON object into a JGFilter of Map<String, String>,
 * with keys and values kept as strings.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.Map;

public class MapAsyncTask<T> extends AbsHttpAsyncTask<T> {

    public MapAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // Numbers and booleans are read as strings, but a nested object or array in the payload
        // makes Gson throw.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<Map<String, String>>>() {
        }.getType());
    }
}
