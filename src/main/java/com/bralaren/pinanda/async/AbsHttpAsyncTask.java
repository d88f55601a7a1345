/*
 * Runs an HTTP request off the UI thread and turns its outcome into calls on an AbsHttpCallback.
 * doInBackground posts the parameter map to the URL given by setURL and passes the response text
 * to the subclass's parseData. Failures become a JGFilter with status 18 for server errors or 19
 * for any other error. onPostExecute routes the filter by its ok field or its status, then calls
 * onEndDoNext.
 */
package com.bralaren.pinanda.async;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.http.JGHttpRequest;
import com.bralaren.pinanda.http.ServerException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.Map;

import org.apache.commons.httpclient.HttpException;
import org.json.JSONException;

public abstract class AbsHttpAsyncTask<T> extends AsyncTask<Object, Integer, JGFilter<T>> { // Object: callers hold raw types, whose execute passes an Object[]

    private static String TAG = AbsHttpAsyncTask.class.getSimpleName();

    /**
     * For each non-null result this callback gets exactly one outcome method, then onEndDoNext.
     */
    private AbsHttpCallback<T> callback;

    private String url;

    /**
     * Must be called before execute, because doInBackground reads url when it sends the request.
     */
    public void setURL(String url){
        this.url = url;
    }

    public AbsHttpAsyncTask(AbsHttpCallback<T> callback){
        this.callback = callback;
    }

    @Override
    protected JGFilter<T> doInBackground(Object... params) {
        // The first execute argument must be the request map. This cast runs before the try, so a
        // wrong type is not turned into an error filter.
        Map<String, String> map = (Map<String, String>) params[0];
        Log.i("ZS","参数："+new Gson().toJson(map));
        JGFilter<T> filter = null;
        try {
            String response = JGHttpRequest.getJson(url, map);
            Log.i("zs",response);
            filter = parseData(response);
        } catch (ServerException e) {
            e.printStackTrace();
            filter = new JGFilter<T>();
            // onPostExecute routes status 18 to onServerError.
            filter.setStauts(18);
            filter.setMsg("服务器开小差了！");
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            filter = new JGFilter<T>();
            filter.setStauts(19);
            filter.setMsg("数据解析错误,请确认使用的最新版本");
        } catch (Exception e) {
            e.printStackTrace();
            String alertText = "未知错误";
            if (e instanceof HttpException)
                alertText = "网络错误";
            else if (e instanceof ConnectException
                    || e instanceof UnknownHostException) {
                alertText = "连接错误";
            } else if (e instanceof InterruptedIOException) {
                alertText = "连接超时";
            } else if (e instanceof JsonParseException
                    || e instanceof JSONException
                    || e instanceof ParseException) {
                alertText = "解析错误";
            }
            filter = new JGFilter<T>();
            filter.setStauts(19);
            filter.setMsg(alertText);
        }
        return filter;
    }

    /**
     * Turns the raw response into a JGFilter. Status 4 means success; returning null makes
     * onPostExecute show a toast and skip the callback.
     */
    public abstract JGFilter <T> parseData(String jsonResult);

    @Override
    protected void onPostExecute(JGFilter<T> result) {
        // On this path no callback method runs, not even onEndDoNext.
        if (result == null) {
            Toast.makeText(JGApplication.CONTEXT, "请联系后台开发人员", Toast.LENGTH_SHORT).show();
            return;
        }
        // When ok is set, it alone picks the callback: onSuccessDataNull when ok is "true",
        // onBusiError otherwise; the status branch below is skipped.
        if (!"".equals(result.getOk()) && result.getOk() != null) {
            if (result.getOk().equals("true")) {
                callback.onSuccessDataNull(result.getMsg());
            } else {
                callback.onBusiError(result.getStauts(), result.getMsg());
            }
        } else if (result.getStauts() == 4) {
            Log.i(TAG, "success");
            if (result.getData() != null) {
                callback.onSuccess(result);
            } else {
                callback.onSuccessDataNull(result.getMsg());
            }
        } else if (result.getStauts() == 18) {
            Log.i(TAG, "SERVER_ERROR:" + result.getStauts());
            callback.onServerError(result.getStauts(), result.getMsg());
        } else if (result.getStauts() == 19) {
            Log.i(TAG, "EXCEPTION:" + result.getMsg());
            callback.onException(result.getStauts(), result.getMsg());
        } else {
            Log.i(TAG, "OPERATE_ERROR:" + result.getStauts());
            callback.onBusiError(result.getStauts(), result.getMsg());
        }

        // Runs after whichever branch above fired.
        callback.onEndDoNext();
    }
}
