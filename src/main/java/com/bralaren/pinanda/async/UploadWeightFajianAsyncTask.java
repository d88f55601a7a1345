/*
 * Logs the raw reply of a CommonAbsHttpAsyncTask request and parses it into a JGFilter, which
 * reaches the caller through the AbsHttpCallback given to the constructor.
 */
package com.bralaren.pinanda.async;

import android.util.Log;

import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;

public class UploadWeightFajianAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

	public UploadWeightFajianAsyncTask(AbsHttpCallback<T> callback) {
		super(callback);
	}

	@Override
	public JGFilter<T> parseData(String result) {
		Log.i("UploadWeightFajian", "result "+result);
		// The raw JGFilter class gives Gson no type for the payload, so the payload is not built
		// as T objects.
		return GsonTools.getGson().fromJson(result, JGFilter.class);
	}

}
