/*
 * Parses a reply body with the shared Gson instance into a JGFilter holding a list of SiteInfo
 * records.
 */
package com.bralaren.pinanda.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.SiteInfo;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.lang.reflect.Type;
import java.util.List;

public class SiteAsyncTask<T> extends AbsHttpAsyncTask<T> {

	public SiteAsyncTask(AbsHttpCallback<T> httpCallback) {
		super(httpCallback);
	}

	@Override
	public JGFilter<T> parseData(String json) {
		// The anonymous TypeToken keeps List<SiteInfo> so Gson builds SiteInfo elements.
		Type type = new TypeToken<JGFilter<List<SiteInfo>>>(){}.getType();
		JGFilter<T> result = GsonTools.getGson().fromJson(json, type);
		return result;
	}

}
