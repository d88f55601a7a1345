/*
 * Reads the response as JGFilter<List<Employee>>. The base task then routes on the server's
 * status, and a null data list leads to onSuccessDataNull.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.Employee;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class EmployeeAsyncTask<T> extends AbsHttpAsyncTask<T> {

    public EmployeeAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsonResult) {
        return GsonTools.getGson().fromJson(jsonResult,new TypeToken<JGFilter<List<Employee>>>(){}.getType());
    }
}
