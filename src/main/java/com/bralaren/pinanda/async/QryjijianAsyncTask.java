/*
 * Reads a response into a JGFilter carrying a list of QuryBill entries, through the shared Gson
 * instance, on top of CommonAbsHttpAsyncTask.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.QuryBill;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class QryjijianAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

    public QryjijianAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // Gson takes List<QuryBill> from the anonymous TypeToken; malformed JSON throws
        // JsonSyntaxException out of parseData.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<QuryBill>>>() {
        }.getType());
    }
}
