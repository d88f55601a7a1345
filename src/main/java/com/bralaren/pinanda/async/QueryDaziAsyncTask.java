/*
 * Parses a reply body, through the shared Gson instance, into a JGFilter carrying a list of Dazi
 * records.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.Dazi;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.lang.reflect.Type;
import java.util.List;

public class QueryDaziAsyncTask<T> extends AbsHttpAsyncTask<T> {

    public QueryDaziAsyncTask(AbsHttpCallback<T> httpCallback) {
        super(httpCallback);
    }

    @Override
    public JGFilter<T> parseData(String json) {
        // The TypeToken subclass keeps List<Dazi> past erasure, so Gson builds Dazi objects
        // instead of generic maps.
        Type type = new TypeToken<JGFilter<List<Dazi>>>() {
        }.getType();
        JGFilter<T> result = GsonTools.getGson().fromJson(json, type);
        return result;
    }

}
