/*
 * Reads the response as a list, JGFilter<List<BillFreightEntity>>, so the server's status, msg and
 * data decide which callback the base task calls.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.BillFreightEntity;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class GetRtwocodeuploadAsyncTask<T> extends AbsHttpAsyncTask<T> {

    public GetRtwocodeuploadAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult) {
        return GsonTools.getGson().fromJson(jsonResult,new TypeToken<JGFilter<List<BillFreightEntity>>>(){}.getType());
    }
}
