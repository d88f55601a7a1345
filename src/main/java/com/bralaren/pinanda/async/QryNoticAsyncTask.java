/*
 * Parses a response body into a JGFilter whose payload is a list of NoticBean, using the shared
 * Gson and CommonAbsHttpAsyncTask as the base.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.NoticBean;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class QryNoticAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

    public QryNoticAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // Gson builds NoticBean elements from the token type; malformed JSON throws
        // JsonSyntaxException to the caller of parseData.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<NoticBean>>>() {
        }.getType());
    }
}
