/*
 * Parses a reply body into a JGFilter carrying a list of TransferEmployee records; unlike several
 * sibling tasks it builds on CommonAbsHttpAsyncTask from the utils package.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.TransferEmployee;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.lang.reflect.Type;
import java.util.List;

public class QueryEmployeeAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {
    public QueryEmployeeAsyncTask(AbsHttpCallback<T> httpCallback) {
        super(httpCallback);
    }

    @Override
    public JGFilter<T> parseData(String json) {
        // Captures List<TransferEmployee> in a TypeToken so Gson keeps the element type past
        // erasure.
        Type type = new TypeToken<JGFilter<List<TransferEmployee>>>() {
        }.getType();
        JGFilter<T> result = GsonTools.getGson().fromJson(json, type);
        return result;
    }

}
