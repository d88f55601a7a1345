/*
 * Reads the response as JGFilter<List<Goodtype>>. A status of 4 with a null list leads the base
 * task to call onSuccessDataNull instead of onSuccess.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.Goodtype;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

/**
 * 货物类型
 */
public class InitgoodTypeAsyncTask<T> extends  AbsHttpAsyncTask<T>{



    public InitgoodTypeAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult) {
        return GsonTools.getGson().fromJson(jsonResult, new TypeToken<JGFilter<List<Goodtype>>>(){}.getType());
    }
}
