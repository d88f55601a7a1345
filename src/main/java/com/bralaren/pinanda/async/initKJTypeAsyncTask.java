/*
 * Parses the reply of an AbsHttpAsyncTask request into a JGFilter holding a list of KJStyleClass
 * entries, which goes to the callback given to the constructor.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.KJStyleClass;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.lang.reflect.Type;
import java.util.List;

public class initKJTypeAsyncTask<T> extends AbsHttpAsyncTask<T> {

	public initKJTypeAsyncTask(AbsHttpCallback<T> callback) {
		super(callback);
	}

	@Override
	public JGFilter<T> parseData(String result) {
		// The TypeToken keeps the generic list type, so Gson creates KJStyleClass objects for each
		// entry.
		Type type = new TypeToken<JGFilter<List<KJStyleClass>>>() {
		}.getType();
		return GsonTools.getGson().fromJson(result, type);
	}

}
