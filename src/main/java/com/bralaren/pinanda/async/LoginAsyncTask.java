/*
 * Turns a login response body into a JGFilter holding one User through the shared Gson instance,
 * logging the raw text at error level first.
 */
package com.bralaren.pinanda.async;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

public class LoginAsyncTask<T> extends AbsHttpAsyncTask<T> {

    public LoginAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String jsondata) {
        Log.e("zs", "result=" + jsondata);
        // The token fixes the payload type as User, and the result is returned as JGFilter<T>
        // without a check, so callers should use T = User.
        return GsonTools.getGson().fromJson(jsondata, new TypeToken<JGFilter<User>>() {
        }.getType());
    }
}
