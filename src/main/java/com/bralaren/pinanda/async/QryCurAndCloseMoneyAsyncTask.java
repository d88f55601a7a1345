/*
 * Records the raw response in the log and then parses it into a JGFilter whose payload is a list
 * of CurAndCloseMoneyBean, using the shared Gson from GsonTools.
 */
package com.bralaren.pinanda.async;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.CurAndCloseMoneyBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.List;

public class QryCurAndCloseMoneyAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

    public QryCurAndCloseMoneyAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        // The body is logged before Gson runs, so a parse failure still leaves the input in the
        // log.
        Log.i("info", "parseData: " + jsondata);
        // The token's element type, CurAndCloseMoneyBean, must match the callback's T, since the
        // cast is unchecked.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<List<CurAndCloseMoneyBean>>>() {
        }.getType());
    }
}
