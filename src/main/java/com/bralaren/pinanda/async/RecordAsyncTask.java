/*
 * Posts one map of waybill fields to the URL set by setURL on a background thread. It hands the
 * raw response text to the RecordActivity given as context. Any IO or server error is logged, and
 * an empty string is delivered instead, so the activity always gets its onDataBind call.
 */
package com.bralaren.pinanda.async;

import android.content.Context;
import android.os.AsyncTask;

import com.bralaren.pinanda.activity.RecordActivity;
import com.bralaren.pinanda.http.JGHttpRequest;
import com.bralaren.pinanda.http.ServerException;

import java.io.IOException;
import java.util.Map;

/**
 * 录单上传：把运单字段提交到录单接口，原样把回复交给 RecordActivity.onDataBind。
 */
public class RecordAsyncTask extends
                AsyncTask<Map<String, String>, Integer, String> {

    /**
     * Stored as a general Context but cast to RecordActivity when the result arrives. Any other
     * kind of context fails at that point.
     */
    private Context mContext;
    private String url;

    /**
     * Must be called before execute; the context must be the RecordActivity that gets the reply.
     */
    public void setURL(String URL, Context context) {
        this.url = URL;
        this.mContext = context;
    }

    /**
     * Only the first map passed to execute is sent. Any further maps are ignored.
     */
    @Override
    protected String doInBackground(Map<String, String>... params) {
        try {
            return JGHttpRequest.getJson(url, params[0]);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
        }
        // Reached only after a logged failure. onDataBind then receives "" rather than null, so
        // callers must treat an empty reply as failure.
        return "";
    }

    /**
     * Runs on the main thread, so onDataBind can touch views directly.
     */
    @Override
    protected void onPostExecute(String responseBody) {
        ((RecordActivity) mContext).onDataBind(responseBody);
    }
}
