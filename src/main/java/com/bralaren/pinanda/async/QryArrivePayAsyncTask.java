/*
 * Logs the raw response at info level under the tag "info", then parses it into a JGFilter holding
 * a list of JudgeArrivePayBean.
 */
package com.bralaren.pinanda.async;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.JudgeArrivePayBean;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class QryArrivePayAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

    public QryArrivePayAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // Logging comes before parsing, so the raw body is still recorded when Gson rejects
        // malformed JSON.
        Log.i("info", "parseData: "+jsondata);
        // Callers should declare T as List<JudgeArrivePayBean>, because the returned JGFilter<T>
        // is never checked against it.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<JudgeArrivePayBean>>>() {
        }.getType());
    }
}
