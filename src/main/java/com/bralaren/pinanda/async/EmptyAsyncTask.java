/*
 * Reads the response as JGFilter<EmptyEnity>. The base task decides the callback from the server's
 * own status, msg and data fields.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.EmptyEnity;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

public class EmptyAsyncTask<T> extends AbsHttpAsyncTask<T> {
    public EmptyAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult) {
       return GsonTools.getGson().fromJson(jsonResult,new TypeToken<JGFilter<EmptyEnity>>(){}.getType());
    }
}
