/*
 * Turns the reply of a CommonAbsHttpAsyncTask request into a JGFilter whose payload is a list of
 * WeightFaJian records, delivered to the AbsHttpCallback passed in.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.WeightFaJian;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 称重发件记录
 */
@SuppressWarnings("unchecked")
public class WeightSendHistoryAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

	public WeightSendHistoryAsyncTask(AbsHttpCallback<T> callback) {
		super(callback);
	}

	@Override
	public JGFilter<T> parseData(String result) {
		// The anonymous TypeToken subclass keeps the full generic type, so Gson builds
		// WeightFaJian objects rather than maps; the result is returned as JGFilter<T> unchecked.
		Type type = new TypeToken<JGFilter<List<WeightFaJian>>>() {
		}.getType();
		return GsonTools.getGson().fromJson(result, type);
	}

}
