/*
 * Runs one data upload off the main thread: doInBackground builds a request from an
 * UploadManager's parameters plus device fields and the stored user guid, posts it, and turns the
 * server's id-to-message map into a JGFilter of UploadError items. If the request or parsing
 * fails, the JGFilter instead carries status 18 or 19. onPostExecute then routes on that status to
 * the callback, and for statuses 4 and 5 it first lets the same manager update the local database.
 */
package com.bralaren.pinanda.upload;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.UploadError;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.http.JGHttpRequest;
import com.bralaren.pinanda.http.RouteInterface;
import com.bralaren.pinanda.http.ServerException;
import com.bralaren.pinanda.utils.EquipmentInfo;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UploadAsyncTask extends AsyncTask<Integer, Integer, JGFilter<List<UploadError>>> {
    private static final String TAG = UploadAsyncTask.class.getSimpleName();
    /**
     * Used by searchGuid to read the User rows.
     */
    public DBExecutor mDbExecutor;
    private Context context;
    private AbsUploadCallback callback;
    /**
     * Created in doInBackground and read again in onPostExecute, which AsyncTask runs afterwards,
     * so the same instance sees both the upload parameters and the result.
     */
    private UploadManager manager;

    public UploadAsyncTask(Context context, AbsUploadCallback callback) {
        mDbExecutor = DBExecutor.getInstance(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected JGFilter<List<UploadError>> doInBackground(Integer... params) {
        Map<String, String> paramsMap = new HashMap<>();
        //创建上传业务实例
        manager = new UploadManager(context, params[0]);
        Map<String, Object> bodyMap = manager.getParams();
        //添加pda相关参数
        bodyMap.put("PDA_FACTURER", android.os.Build.MANUFACTURER);
        bodyMap.put("PDA_SN", EquipmentInfo.getEquipmentSN());
        bodyMap.put("IMEI", EquipmentInfo.getIMEI(context));

        // The whole body is sent as one JSON string under the form field "data", alongside "guid".
        paramsMap.put("data", new Gson().toJson(bodyMap));
        // Null when the local User table does not hold exactly one row; the value is still put
        // into the form map.
        String tempGuid = searchGuid();
        RouteInterface intface = new RouteInterface(context);
        String url = intface.getUPLOAD_DATA();
        Log.e("ZS", "url=" + url);
        Log.e("ZS", "tempGuid=" + tempGuid);
        paramsMap.put("guid", tempGuid);
        Log.e("ZS", "参数：" + new Gson().toJson(paramsMap));
        JGFilter<List<UploadError>> jfilter = null;
        try {
            String json = JGHttpRequest.getJson(intface.getUPLOAD_DATA(), paramsMap);
            Log.e("zs", json);
            jfilter = new JGFilter<>();
            JGFilter<LinkedHashMap<String, String>> filter;

            // The data is read as a LinkedHashMap so the UploadError list keeps the key order of
            // the server's JSON.
            filter = GsonTools.getGson().fromJson(json, new TypeToken<JGFilter<LinkedHashMap<String, String>>>() {
            }.getType());
            JGFilter<List<UploadError>> filter2 = new JGFilter<>();
            // A response without data keeps only status and message, so the success and status-5
            // paths then receive a null list.
            if (filter.getData() == null) {
                filter2.setStauts(filter.getStauts());
                filter2.setMsg(filter.getMsg());
                return filter2;
            }
            Map<String, String> map = filter.getData();
            Iterator<String> iterator = map.keySet().iterator();
            List<UploadError> datas = new ArrayList<>();
            // Each entry becomes one UploadError with the key as ID and the value as message; for
            // data {"A1":"dup"} and type 2 this yields ID A1, message dup, scan type 2.
            while (iterator.hasNext()) {
                UploadError error = new UploadError();
                String key = iterator.next().toString();
                error.setID(key);
                String value = map.get(key);
                error.setMsg(value);
                Log.i(TAG, "map=" + key + ":" + value);
                error.setScanType(params[0]);
                datas.add(error);
            }

            filter2.setStauts(filter.getStauts());
            filter2.setMsg(filter.getMsg());
            filter2.setData(datas);

            return filter2;

        } catch (ServerException e) {
            // Server failures become status 18, which onPostExecute reports without touching the
            // local database.
            e.printStackTrace();
            jfilter = new JGFilter<List<UploadError>>();
            jfilter.setStauts(18);
            jfilter.setMsg("服务器错误码:" + e.getMessage() + "-");
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            jfilter = new JGFilter<List<UploadError>>();
            jfilter.setStauts(19);
            jfilter.setMsg("数据解析错误,请确认使用的最新版本");
        } catch (Exception e) {
            e.printStackTrace();
            jfilter = new JGFilter<List<UploadError>>();
            jfilter.setStauts(19);
            jfilter.setMsg("运行异常:" + e.getClass().getSimpleName());
        }
        return jfilter;
    }

    @Override
    protected void onPostExecute(JGFilter<List<UploadError>> result) {
        if (result == null) {
            Toast.makeText(context, "连接错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // Status 4 is the only one that reaches onSuccess, and only if notifyDB reports the local
        // update worked; otherwise it is reported as exception 19.
        if (result.getStauts() == 4) {
            Log.i(TAG, "success");
            //更新本地数据库
            boolean flag = manager.notifyDB(result);
            if (flag) {
                callback.onSuccess(result);
            } else {
                callback.onException(19, "本地保存数据错误");
            }

        } else if (result.getStauts() == 18) {
            //服务器错误，不更新本地数据库数据
            Log.i(TAG, "SERVER_ERROR:" + result.getStauts());
            callback.onServerError(result.getStauts(), result.getMsg());
        } else if (result.getStauts() == 19) {
            //异常，不更新本地数据库数据
            Log.i(TAG, "EXCEPTION:" + result.getMsg());
            callback.onException(result.getStauts(), result.getMsg());
        } else if (result.getStauts() == 5) {
            Log.i(TAG, "OPERATE_ERROR:" + result.getStauts());
            //业务失败，需要更新本地数据库数据
            boolean flag = manager.notifyDB(result);
            // If notifyDB fails here, no error callback fires and only onEndDoNext follows.
            if (flag) {
                callback.onBusiError(result.getStauts(), result.getMsg(), result.getData());
            }
        } else {
            //其它业务错误，不更新本机数据库
            Log.i(TAG, "OPERATE_ERROR:" + result.getStauts());
            callback.onBusiError(result.getStauts(), result.getMsg());
        }
        callback.onEndDoNext();
    }

    /**
     * 搜索用户guid
     */
    private String searchGuid() {
        // Reads every User row; a guid is returned only for exactly one row, so zero or several
        // users both give null.
        FindSql sql = SqlFactory.find(User.class);
        List<User> users = mDbExecutor.executeQuery(sql);
        Log.i(TAG, "查到的user长度:" + users.size());
        if (users.size() == 1) {
            return users.get(0).getGuid();
        }
        return null;
    }
}
