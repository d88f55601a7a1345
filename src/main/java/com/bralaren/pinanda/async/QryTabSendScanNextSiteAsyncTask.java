/*
 * Converts a response into a JGFilter holding a list of TabSendScanNextSiteEntity, through the
 * Gson from GsonTools, for a task built on CommonAbsHttpAsyncTask.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.TabSendScanNextSiteEntity;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class QryTabSendScanNextSiteAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

    public QryTabSendScanNextSiteAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // Malformed JSON throws JsonSyntaxException from Gson, and a null body returns null;
        // callers should type T as List<TabSendScanNextSiteEntity>.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<TabSendScanNextSiteEntity>>>() {
        }.getType());
    }
}
