/*
 * Reads the response as JGFilter<GetRecsite>, a single object, and lets the base task route on the
 * server's status and data.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.GetRecsite;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

public class GetrecsiteAsyncTask<T> extends AbsHttpAsyncTask<T> {

    public GetrecsiteAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult) {
        return GsonTools.getGson().fromJson(jsonResult,new TypeToken<JGFilter<GetRecsite>>(){}.getType());
    }
}
