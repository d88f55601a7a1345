/*
 * Reads the response as JGFilter<List<Destination>>, so the server's status, msg and data fields
 * decide which callback the base task calls.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class DestinationAsyncTask<T> extends  AbsHttpAsyncTask<T>{
    public DestinationAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult) {
        return GsonTools.getGson().fromJson(jsonResult,new TypeToken<JGFilter<List<Destination>>>(){}.getType());
    }
}
