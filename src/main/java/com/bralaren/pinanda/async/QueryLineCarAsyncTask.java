/*
 * Decodes a reply body with the shared Gson instance into a JGFilter whose payload is a list of
 * LineCar records, for the base async task.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.LineCar;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Parses the reply into a JGFilter carrying a list of LineCar records.
 */
public class QueryLineCarAsyncTask<T> extends AbsHttpAsyncTask<T> {
    public QueryLineCarAsyncTask(AbsHttpCallback<T> httpCallback) {
        super(httpCallback);
    }

    @Override
    public JGFilter<T> parseData(String json) {
        // The TypeToken subclass preserves List<LineCar> so Gson builds LineCar elements.
        Type type = new TypeToken<JGFilter<List<LineCar>>>() {
        }.getType();
        JGFilter<T> result = GsonTools.getGson().fromJson(json, type);
        return result;
    }

}
