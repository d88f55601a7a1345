/*
 * Logs the raw response under the tag "info", then parses it into a JGFilter whose payload is a
 * list of ScanControlBean, for a CommonAbsHttpAsyncTask subclass.
 */
package com.bralaren.pinanda.async;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.ScanControlBean;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class QryScanControlBeanAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

    public QryScanControlBeanAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // Logging first keeps the input visible even when the next line throws on malformed JSON.
        Log.i("info", "parseData: "+jsondata);
        // The anonymous TypeToken carries List<ScanControlBean> to Gson; the cast to JGFilter<T>
        // is unchecked.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<ScanControlBean>>>() {
        }.getType());
    }
}
