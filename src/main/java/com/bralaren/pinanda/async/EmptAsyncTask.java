/*
 * Reads the response as JGFilter<Empt> and returns it unchanged, so the base task's routing
 * depends only on the server's status and data.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.Empt;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

public class EmptAsyncTask<T> extends AbsHttpAsyncTask<T> {

    public EmptAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult) {
        return GsonTools.getGson().fromJson(jsonResult,new TypeToken<JGFilter<Empt>>(){}.getType());
    }
}
