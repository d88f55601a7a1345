/*
 * Reads the response as JGFilter<List<initZoneEntity>>, so the base task routes on the server's
 * own status, msg and data fields.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.initZoneEntity;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class InitZoneAsyncTask<T> extends  AbsHttpAsyncTask<T>{

    public InitZoneAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult) {
      return  GsonTools.getGson().fromJson(jsonResult,new TypeToken<JGFilter<List<initZoneEntity>>>(){}.getType());
    }
}
