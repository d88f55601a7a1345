/*
 * Parses a response into a JGFilter whose payload is a list of TabRechargeRecordEntity, using the
 * Gson from GsonTools and CommonAbsHttpAsyncTask as the base.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.TabRechargeRecordEntity;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class QryRechargeRecordAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

    public QryRechargeRecordAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // Callers should type their callback with List<TabRechargeRecordEntity>; otherwise the
        // unchecked cast fails only when the payload is read.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<TabRechargeRecordEntity>>>() {
        }.getType());
    }
}
