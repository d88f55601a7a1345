/*
 * Parses a response that lists areas into a JGFilter of TabAreaDataBean entries through the shared
 * Gson; across these tasks, mainly the type in the token and the chosen base class differ.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.TabAreaDataBean;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class QrProCityCountyAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

    public QrProCityCountyAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // The anonymous subclass keeps List<TabAreaDataBean> past erasure; the cast to JGFilter<T>
        // goes unchecked.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<TabAreaDataBean>>>() {
        }.getType());
    }
}
