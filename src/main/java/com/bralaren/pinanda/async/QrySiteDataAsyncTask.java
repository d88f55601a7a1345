/*
 * Converts a response body into a JGFilter holding a list of SiteDataBean, using the shared Gson
 * instance, on top of CommonAbsHttpAsyncTask.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.SiteDataBean;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class QrySiteDataAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

    public QrySiteDataAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // A null body yields null from Gson, and malformed JSON throws JsonSyntaxException;
        // neither case is handled here.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<SiteDataBean>>>() {
        }.getType());
    }
}
