/*
 * Reads the response as JGFilter<String>, with data holding a single string. The base task routes
 * on the server's status field.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

/**
 * 获取接口单号
 */
public class GetBillCodeAsyncTask<T> extends  AbsHttpAsyncTask<T>{

    public GetBillCodeAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult) {
        return GsonTools.getGson().fromJson(jsonResult,new TypeToken<JGFilter<String>>(){}.getType());
    }
}
