/*
 * Parses a reply body into a JGFilter whose payload is a single Reply object rather than a list.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.Reply;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.lang.reflect.Type;

public class ReplyAsyncTask<T> extends AbsHttpAsyncTask<T> {

	public ReplyAsyncTask(AbsHttpCallback<T> httpCallback) {
		super(httpCallback);
	}

	@Override
	public JGFilter<T> parseData(String json) {
		// T must therefore be Reply, not a list, for callers reading the payload.
		Type type = new TypeToken<JGFilter<Reply>>(){}.getType();
		JGFilter<T> result = GsonTools.getGson().fromJson(json, type);
		return result;
	}

}
