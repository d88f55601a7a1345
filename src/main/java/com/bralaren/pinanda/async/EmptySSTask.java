/*
 * Gives CommonAbsHttpAsyncTask a parser that reads the response as JGFilter<List<EmptyEnity>>. The
 * Gson result is passed on as JGFilter<T> without any type check.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.EmptyEnity;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class EmptySSTask<T> extends CommonAbsHttpAsyncTask<T> {
    public EmptySSTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult) {
        return GsonTools.getGson().fromJson(jsonResult,new TypeToken<JGFilter<List<EmptyEnity>>>(){}.getType());
    }
}
