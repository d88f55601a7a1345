/*
 * Parses a reply body with the shared Gson instance into a JGFilter holding a list of TaobaoOrder
 * records.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.TaobaoOrder;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The type parameter is not passed to the raw base type, so results come back as a raw JGFilter.
 */
public class TaobaoOrderTask<T> extends AbsHttpAsyncTask {

	public TaobaoOrderTask(AbsHttpCallback httpCallback) {
		super(httpCallback);
	}

	@Override
	public JGFilter parseData(String json) {
		Type type = new TypeToken<JGFilter<List<TaobaoOrder>>>() {
		}.getType();
		JGFilter result = (JGFilter) GsonTools.getGson().fromJson(json,
				type);
		return result;
	}

}
