/*
 * Parses a response body into a JGFilter whose payload is a list of QueryDaikuan, using the shared
 * Gson instance and AbsHttpAsyncTask as the base.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.QueryDaikuan;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class QueryDaikuanAsyncTask<T> extends AbsHttpAsyncTask<T>{
    public QueryDaikuanAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // Gson builds QueryDaikuan elements from the token type; a null body returns null and
        // malformed JSON throws.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<QueryDaikuan>>>() {
        }.getType());
    }
}
