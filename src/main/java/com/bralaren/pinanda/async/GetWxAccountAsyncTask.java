/*
 * Reads the response as JGFilter<List<WxAccount>>, so the base task routes on the server's own
 * status, msg and data fields.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.WxAccount;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class GetWxAccountAsyncTask<T> extends AbsHttpAsyncTask<T> {
    public GetWxAccountAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult) {
        return GsonTools.getGson().fromJson(jsonResult,new TypeToken<JGFilter<List<WxAccount>>>(){}.getType());
    }
}
