/*
 * Converts a response body into a JGFilter carrying a list of ProblemType, using the Gson instance
 * from GsonTools, on top of AbsHttpAsyncTask.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.ProblemType;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class ProblemTypeAsyncTask<T> extends AbsHttpAsyncTask<T> {

    public ProblemTypeAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // Malformed JSON makes Gson throw JsonSyntaxException out of parseData; nothing here
        // catches it.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<ProblemType>>>() {
        }.getType());
    }
}
