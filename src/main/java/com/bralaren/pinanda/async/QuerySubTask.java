/*
 * Runs one JSON request through JGHttpRequest off the UI thread and passes the raw reply to
 * RecordActivity.querySubBind. setURL must be called before execute, because it alone sets the URL
 * and the receiving activity.
 */
package com.bralaren.pinanda.async;

import android.content.Context;
import android.os.AsyncTask;

import com.bralaren.pinanda.activity.RecordActivity;
import com.bralaren.pinanda.http.JGHttpRequest;
import com.bralaren.pinanda.http.ServerException;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class QuerySubTask extends
                AsyncTask<Map<String, String>, Integer, String> {

 
    private Context    mContext;
    private String   url;

    public void setURL(String URL, Context context)
    {
        this.url = URL;
        this.mContext = context;
       
    }
    @Override
    protected String doInBackground(Map<String, String>... params) {
       

        // Only the first condition map is read; execute with no arguments fails here.
        Map<String, String> conditions = params[0];
        try {
            
            String responseBody = JGHttpRequest.getJson(url, conditions);
            return responseBody;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
        }
        // Each failure is only logged, so the activity receives an empty string.
        return "";
    }

    /**
     * On the UI thread; a context that is not a RecordActivity makes the cast throw.
     */
    @Override
    protected void onPostExecute(String responseBody)
    {
       ((RecordActivity)mContext).querySubBind(responseBody);
    }

}
