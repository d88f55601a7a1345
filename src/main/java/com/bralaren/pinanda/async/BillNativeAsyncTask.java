/*
 * Reads the response as JGFilter<List<BillNative>> for the base task. The constructor takes a raw
 * callback, so nothing ties the callback's type to T.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.BillNative;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

/**
 * 本地快递单
 */
public class BillNativeAsyncTask<T> extends  AbsHttpAsyncTask<T>{

    public BillNativeAsyncTask(AbsHttpCallback callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult) {
        return GsonTools.getGson().fromJson(jsonResult,new TypeToken<JGFilter<List<BillNative>>>(){}.getType());
    }
}
