/*
 * Reads the response directly as JGFilter<List<BaozhaungType>>, so the server's own status, msg
 * and data decide which callback the base task calls.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.BaozhaungType;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class BaozhuangAsyncTask<T> extends AbsHttpAsyncTask<T> {

    public BaozhuangAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult) {
        return GsonTools.getGson().fromJson(jsonResult,new TypeToken<JGFilter<List<BaozhaungType>>>(){}.getType());
    }
}
