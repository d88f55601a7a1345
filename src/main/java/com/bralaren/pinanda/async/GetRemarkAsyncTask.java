/*
 * Reads the response as JGFilter<String>. A status of 4 with a null string leads the base task to
 * call onSuccessDataNull.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

public class GetRemarkAsyncTask<T> extends AbsHttpAsyncTask<T> {
    public GetRemarkAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult) {
        return GsonTools.getGson().fromJson(jsonResult,new TypeToken<JGFilter<String>>(){}.getType());
    }
}
