/*
 * Parses a response body into a JGFilter whose payload is a list of TabAddressLibraryEntity, using
 * the Gson from GsonTools and CommonAbsHttpAsyncTask as the base.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.TabAddressLibraryEntity;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class QrytabAddressLibraryAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

    public QrytabAddressLibraryAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // The token keeps the list's element type at runtime; a callback typed with another T
        // meets a ClassCastException only when the payload is read.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<TabAddressLibraryEntity>>>() {
        }.getType());
    }
}
