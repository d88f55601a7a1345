/*
 * Parses a response into a JGFilter whose payload is a list of SiteSearchInfo, through the shared
 * Gson from GsonTools and CommonAbsHttpAsyncTask.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.SiteSearchInfo;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class QrySiteInfoAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

    public QrySiteInfoAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // The token keeps List<SiteSearchInfo> at runtime, and T must match it because the
        // returned JGFilter<T> is never checked.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<SiteSearchInfo>>>() {
        }.getType());
    }
}
