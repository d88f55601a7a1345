/*
 * Gives CommonAbsHttpAsyncTask a parser that reads the response as
 * JGFilter<List<UpdateBaseDataBean>>. The Gson result is returned as JGFilter<T> without a type
 * check.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.UpdateBaseDataBean;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class CheckBaseDataAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

    public CheckBaseDataAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String json) {
        return GsonTools.getGson().fromJson(json,new TypeToken<JGFilter<List<UpdateBaseDataBean>>>(){}.getType());
    }
}
