/*
 * Parses a reply body with the shared Gson instance into a JGFilter holding a list of PrintEntity
 * records.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.PrintEntity;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Extends the raw base type, so the parsed JGFilter is returned raw and T does not describe its
 * payload.
 */
public class UpLoadRecBillAsyncTask<T> extends AbsHttpAsyncTask {

    public UpLoadRecBillAsyncTask(AbsHttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    public JGFilter parseData(String json) {
        Type type = new TypeToken<JGFilter<List<PrintEntity>>>() {
        }.getType();
        JGFilter result = (JGFilter) GsonTools.getGson().fromJson(json,
                        type);
        return result;
    }

}
