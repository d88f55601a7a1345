/*
 * Sends one request to a backend service off the UI thread and hands the outcome to an
 * AbsHttpCallback on the UI thread. The caller sets the payload and method name through setParms
 * before execute. doInBackground then encodes the JSON, picks an endpoint, sends it, decodes the
 * reply and passes the text to the subclass's parseData. Any failure becomes a JGFilter that
 * carries only an error message, and onPostExecute routes the result to the callback by the first
 * error code.
 */
package com.bralaren.pinanda.utils;

import com.bralaren.pinanda.http.RouteInterface;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.http.JGHttpRequest;
import com.bralaren.pinanda.http.ServerException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpException;

public abstract class CommonAbsHttpAsyncTask<T> extends AsyncTask<Object, Integer, JGFilter<T>> { // Object: callers hold raw types, whose execute passes an Object[]

	private AbsHttpCallback<T> callback;
	private String method = "";
	private String json = "";
	private int isMain;
	private boolean notShowProgress = false;

	private static String TAG = CommonAbsHttpAsyncTask.class.getSimpleName();
	public CommonAbsHttpAsyncTask(AbsHttpCallback<T> callback) {
		this.callback = callback;

	}

	public void setNotShowProgress(boolean notShowProgress) {
		this.notShowProgress = notShowProgress;
	}

	/**
	 * Call this before execute. If it is not called, json and method stay empty and isMain stays
	 * 0, which selects the PDA endpoint when BL_NEW_URL is not 0.
	 */
	public void setParms(String json, String method,int isMain){
		this.json = json;
		this.method = method;
		this.isMain = isMain;
	}


	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected JGFilter<T> doInBackground(Object... params) {
		String result = "";
		// ConnectException and UnknownHostException leave this default message in place.
		String errMsg = "连接错误";
		publishProgress(20);
		try {
			Map<String, String> parm = new HashMap<String, String>();
			Log.i("zs", "参数："+json);
			parm.put("json", ZtdBase64Utils.encryptBase64Special(ZtdGZIPUtils.gZip(json.getBytes("UTF-8"))));
			parm.put("method", method);
			if (JGConfig.BL_NEW_URL==0) {
				result = JGHttpRequest.getJson(JGConfig.COMMON_SERVER_IP,parm);
			}
			else {
				// Both addresses are reread from preferences on every request and written into the
				// static JGConfig fields, so other readers of those fields see the stored values.
				SharedPreferences sp = JGApplication.CONTEXT.getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE);
				JGConfig.USER_SERVER_IP = sp.getString(JGConfig.SERVER_FIRST_IP_NAME,"server1.example");
				JGConfig.STANDBY_SERVER_IP = sp.getString(JGConfig.SERVER_NEXT_IP_NAME,"server1.example");

				Log.i("zs", "isStandbyIp="+JGConfig.isStandbyIp);
				String serverIp = "";
				// Only a value of 1 selects the standby address. Any other value uses the primary
				// one.
				if (JGConfig.isStandbyIp==1) {
					serverIp = JGConfig.STANDBY_SERVER_IP;
				}
				else {
					serverIp = JGConfig.USER_SERVER_IP;
				}

				// isMain picks the endpoint: 1 = APP service, 3 = configured URL, otherwise PDA service
				if (isMain ==1) {
					result = JGHttpRequest.getJson("http://" + serverIp + ":8740/AndroidServiceJYMAPP/basedata", parm);
				}
				else if (isMain ==3) {

					String str_jym = sp.getString(JGConfig.JYMURL,"");
					//未获取到接口，就使用默认的
					if (str_jym.equals("") || str_jym.equals("1")) {
						str_jym = RouteInterface.hostUrl(JGApplication.CONTEXT, "203.0.113.10", ":8750/AndroidServiceJYMPDA/basedata");
					}
					result = JGHttpRequest.getJson(str_jym,parm);
				}
				else {
					result = JGHttpRequest.getJson("http://" + serverIp + ":8750/AndroidServiceJYMPDA/basedata", parm);
				}

			}
				byte[] result_str=ZtdBase64Utils.decryptBase64Special(result);
				result = ZtdGZIPUtils.uncompress(result_str,"UTF-8");

				Log.i("ZS", "结果：" + result);
			// parseData runs on the background thread. A JsonSyntaxException thrown here is
			// reported as a parse error.
			JGFilter<T> data = parseData(result);
			publishProgress(100);
			return data;
		} catch (HttpException e) {
			e.printStackTrace();
			errMsg = "网络错误";
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			errMsg = "解析错误";
		} catch (InterruptedIOException e) {
			e.printStackTrace();
			errMsg = "连接超时";
		} catch (ServerException e) {
			e.printStackTrace();
			errMsg = "服务器错误";
		} catch (Exception e) {
			e.printStackTrace();
			errMsg = "未知错误";
		}

		// This filter has no error list, so onPostExecute reports it through onBusiError alone.
		JGFilter<T> filter = new JGFilter<T>();
		filter.setMsg(errMsg);

		publishProgress(100);
		return filter;

	}

	@Override
	protected void onPostExecute(JGFilter<T> result) {
		if (result != null) {
			if(result.getErrorList()==null)
			{
				callback.onBusiError(0, result.getMsg());
			} else{
				// Only the first error entry decides the outcome. For example, a first code of
				// "200" means success even when later entries differ.
				if ("200".equals(result.getErrorList().get(0).getErrorCode())) {
					callback.onSuccess(result);
				} else {
					// A failure code triggers both callbacks, onBusiError first and then onFail.
					callback.onBusiError(0, result.getMsg());
					callback.onFail(result.getErrorList());
				}
			}
		}
		// This runs for every result, even a null one, so callers can always end their flow here.
		callback.onEndDoNext();
	}

	public abstract JGFilter<T> parseData(String json) ;
}
