/*
 * Parses a reply body into a JGFilter holding a list of ServerDateBean records, built on
 * CommonAbsHttpAsyncTask.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.ServerDateBean;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.lang.reflect.Type;
import java.util.List;

public class ServerDateAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

    public ServerDateAsyncTask(AbsHttpCallback<T> httpCallback) {
        super(httpCallback);
    }

    @Override
    public JGFilter<T> parseData(String json) {
        // The payload is read as a list, so a lone JSON object where an array is expected makes
        // Gson throw.
        Type type = new TypeToken<JGFilter<List<ServerDateBean>>>() {
        }.getType();
        // Unchecked cast: T must be List<ServerDateBean>.
        JGFilter<T> result = (JGFilter<T>) GsonTools.getGson().fromJson(json,
                        type);
        return result;
    }

}
