/*
 * Parses a reply body with the shared Gson instance into a JGFilter holding a list of YundanFollow
 * records.
 */
package com.bralaren.pinanda.async;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.YundanFollow;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.lang.reflect.Type;
import java.util.List;

public class QueryYundanFollowAsyncTask<T> extends AbsHttpAsyncTask<T> {

	public QueryYundanFollowAsyncTask(AbsHttpCallback<T> httpCallback) {
		super(httpCallback);
	}

	@Override
	public JGFilter<T> parseData(String json) {
        // The raw body is logged first, so it reaches the log even when Gson then rejects it.
        Log.i("ZS", "跟踪信息：" + json);
		Type type = new TypeToken<JGFilter<List<YundanFollow>>>(){}.getType();
		JGFilter<T> result = GsonTools.getGson().fromJson(json, type);
		return result;
	}

}
