/*
 * Reads the response as JGFilter<BillRuleEntity>, so the base task routes on the server's own
 * status and data. The result is cast to the caller's T without a check.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.BillRuleEntity;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

public class BillcodeRuleAsyncTask<T> extends AbsHttpAsyncTask<T> {
    public BillcodeRuleAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult) {
        return GsonTools.getGson().fromJson(jsonResult,new TypeToken<JGFilter<BillRuleEntity>>(){}.getType());

    }
}
