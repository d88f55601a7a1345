/*
 * Parses a reply body into a JGFilter whose payload is a plain string.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.lang.reflect.Type;

public class StringAsyncTask<T> extends AbsHttpAsyncTask<T> {

	public StringAsyncTask(AbsHttpCallback<T> httpCallback) {
		super(httpCallback);
	}

	@Override
	public JGFilter<T> parseData(String json) {
		// T must be String; a payload that is a JSON object or array makes Gson throw.
		Type type = new TypeToken<JGFilter<String>>(){}.getType();
		JGFilter<T> result = GsonTools.getGson().fromJson(json, type);
		return result;
	}

}
