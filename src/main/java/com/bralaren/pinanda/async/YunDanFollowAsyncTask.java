/*
 * Fetches tracking text over HTTP on a background thread and hands the raw reply to
 * NewYunDanFollowActivity.onDateBind on the UI thread. setURL must be called before execute, and
 * the context given to it must be that activity.
 */
package com.bralaren.pinanda.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bralaren.pinanda.activity.NewYunDanFollowActivity;
import com.bralaren.pinanda.http.JGHttpRequest;
import com.bralaren.pinanda.http.ServerException;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

/**
 * 跟踪信息
 */
public class YunDanFollowAsyncTask extends AsyncTask<Map<String, String>, Integer, String> {

    private String url;
    private Context mContext;

    public void setURL(String url, Context mContext) {
        this.url=url;
        this.mContext=mContext;
    }

    @Override
    protected String doInBackground(Map<String, String>... params) {
        // Only the first parameter map is used, so execute must be given at least one map.
        Map<String, String> param = params[0];

        // Starts empty so that any of the caught failures hands "" to the activity instead of
        // throwing.
        String result="";
        try {
            result = JGHttpRequest.getJson(url, param);
            Log.i("ZS","跟踪信息："+result);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Casts the stored context, so any context other than NewYunDanFollowActivity throws
     * ClassCastException here on the UI thread.
     */
    @Override
    protected void onPostExecute(String result) {
        ((NewYunDanFollowActivity) mContext).onDateBind(result);
    }
}
