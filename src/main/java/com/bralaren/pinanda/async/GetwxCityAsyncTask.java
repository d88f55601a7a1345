/*
 * Reads the response as JGFilter<List<WeixinCity>>, so the server's own status, msg and data
 * decide which callback the base task calls.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.WeixinCity;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class GetwxCityAsyncTask<T> extends AbsHttpAsyncTask<T> {
    public GetwxCityAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult) {
        return GsonTools.getGson().fromJson(jsonResult,new TypeToken<JGFilter<List<WeixinCity>>>(){}.getType());
    }
}
