/*
 * Parses a reply body with the shared Gson instance into a JGFilter holding a list of
 * ProblemBillEnity records.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.ProblemBillEnity;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.lang.reflect.Type;
import java.util.List;

public class QuryReasonAsyncTask<T> extends AbsHttpAsyncTask<T> {

	public QuryReasonAsyncTask(AbsHttpCallback<T> httpCallback) {
		super(httpCallback);
	}

	@Override
	public JGFilter<T> parseData(String json) {
		// The type token carries List<ProblemBillEnity> so elements are built as that class, not
		// as generic maps.
		Type type = new TypeToken<JGFilter<List<ProblemBillEnity>>>(){}.getType();
		JGFilter<T> result = GsonTools.getGson().fromJson(json, type);
		return result;
	}

}
