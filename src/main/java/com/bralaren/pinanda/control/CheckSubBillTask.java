/*
 * Parses a sub-bill check reply into a JGFilter whose data is a single string, the value
 * CheckControl.checkSubBill forwards to its listener.
 */
package com.bralaren.pinanda.control;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.lang.reflect.Type;

public class CheckSubBillTask<T> extends AbsHttpAsyncTask {

	public CheckSubBillTask(AbsHttpCallback callback) {
		super(callback);
	}

	@Override
	public JGFilter parseData(String result) {
		// The TypeToken fixes the payload type to String.
		Type type = new TypeToken<JGFilter<String>>() {
		}.getType();
		return GsonTools.getGson().fromJson(result, type);
	}
}
