/*
 * Logs each response under the tag "info", prefixed with the class name, then parses it into a
 * JGFilter holding a list of ReasonEntity.
 */
package com.bralaren.pinanda.async;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.ReasonEntity;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class QryLiucangReasonAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

    public QryLiucangReasonAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // The class name in the message tells this task's output apart from that of the other
        // tasks logging under the same tag.
        Log.i("info", "QryLiucangReasonAsyncTask parseData: "+jsondata);
        // The returned JGFilter<T> is unchecked, so T should be List<ReasonEntity>.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<ReasonEntity>>>() {
        }.getType());
    }
}
