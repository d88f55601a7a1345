/*
 * Reads the response as JGFilter<BillFreightEntity>, so the base task routes on the server's
 * status and passes the entity on through onSuccess.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.BillFreightEntity;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

/**
 *获取运费
 */
public class GetBillFeeAsyncTask<T> extends  AbsHttpAsyncTask<T>{

    public GetBillFeeAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult) {
        return GsonTools.getGson().fromJson(jsonResult,new TypeToken<JGFilter<BillFreightEntity>>(){}.getType());
    }
}
