/*
 * Reads the response as JGFilter<List<JGChannel>>, so the server's own status, msg and data decide
 * which callback the base task calls.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGChannel;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class JGChannelAsyncTask<T> extends  AbsHttpAsyncTask<T>{

    public JGChannelAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult) {
        return GsonTools.getGson().fromJson(jsonResult,new TypeToken<JGFilter<List<JGChannel>>>(){}.getType());
    }
}
