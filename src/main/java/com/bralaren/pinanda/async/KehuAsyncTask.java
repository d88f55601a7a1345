/*
 * Reads the response as JGFilter<Kehuinfo>, a single object, so the base task routes on the
 * server's status, msg and data.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.Kehuinfo;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

public class KehuAsyncTask<T> extends AbsHttpAsyncTask<T> {

    public KehuAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult) {
        return GsonTools.getGson().fromJson(jsonResult,new TypeToken<JGFilter<Kehuinfo>>(){}.getType());
    }
}
