/*
 * Parses a reply body, through the shared Gson instance, into a JGFilter carrying a list of
 * QueryDuibi records.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.QueryDuibi;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.lang.reflect.Type;
import java.util.List;

public class QueryDuibiAsyncTask<T> extends AbsHttpAsyncTask<T> {

    public QueryDuibiAsyncTask(AbsHttpCallback<T> httpCallback) {
        super(httpCallback);
    }

    @Override
    public JGFilter<T> parseData(String json) {
        Type type = new TypeToken<JGFilter<List<QueryDuibi>>>() {
        }.getType();
        // The result is assigned to JGFilter<T> without a check, so callers must use T as
        // List<QueryDuibi> or meet a ClassCastException when reading the payload.
        JGFilter<T> result = GsonTools.getGson().fromJson(json, type);
        return result;
    }

}
