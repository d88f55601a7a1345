/*
 * Decodes a response into a JGFilter whose payload is one QryDispCome object rather than a list,
 * on top of AbsHttpAsyncTask.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.QryDispCome;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

public class QryDispComeTask<T> extends AbsHttpAsyncTask<T> {
    public QryDispComeTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // An array payload would not fit this single-object token, and Gson throws
        // JsonSyntaxException for it.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<QryDispCome>>() {
        }.getType());
    }
}
