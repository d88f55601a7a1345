/*
 * Runs a version check on the IntentService worker thread: onCreate puts the service in the
 * foreground on API 26+, then onHandleIntent posts the installed version name to the url extra and
 * parses the reply into a JGFilter<VersionEntity>. It always ends by broadcasting a VersionEntity
 * within this package, whether the request worked or not. The fromSource extra is copied into the
 * entity unchanged, so the receiver can tell which caller asked.
 */
package com.bralaren.pinanda.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.VersionEntity;
import com.bralaren.pinanda.http.JGHttpRequest;
import com.bralaren.pinanda.utils.EquipmentInfo;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查版本：把当前版本号发给 intent 的 url（m8/checkVersionPda.do），
 * 应答 {"stauts":8,"msg":..,"data":{"url":..,"version":..}}，stauts 为 8 表示有新版本。
 * 结果以 VersionEntity（code=stauts，from=fromSource）广播给 BaseActivity.VersionReceiver；
 * 请求失败时也广播（code 19），自动登录不会因此卡住。
 */
public class CheckVersionService extends IntentService {
    private static final String TAG = CheckVersionService.class.getSimpleName();
    public static final String RECEIVER_CHECK_VERSION = "com.bralaren.pinanda.RECEIVER_CHECK_VERSION";

    public CheckVersionService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // startForegroundService 启动后须尽快调用 startForeground
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = "package_name";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    "My Background Service", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(this, CHANNEL_ONE_ID)
                    .setSmallIcon(R.drawable.app_logo)
                    .setWhen(System.currentTimeMillis())
                    .setContentText("正在检查版本").build();
            startForeground(3, notification);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        VersionEntity v;
        String msg;
        int code;
        // Every failure in the request, the log call or parsing lands in the catch, so a broadcast
        // is always sent. That includes a null parse result, which makes filter.getData() throw.
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("version", EquipmentInfo.getVersionName(this));
            String json = JGHttpRequest.getJson(intent.getStringExtra("url"), params);
            Log.i(TAG, json);
            JGFilter<VersionEntity> filter = GsonTools.getGson().fromJson(json,
                    new TypeToken<JGFilter<VersionEntity>>() {
                    }.getType());
            v = filter.getData();
            msg = filter.getMsg();
            code = filter.getStauts();
        } catch (Exception e) {
            Log.e(TAG, "检查版本失败", e);
            v = null;
            msg = "网络错误";
            code = 19;
        }
        // A reply without data, or the failure path, still gets an empty entity, so the receiver
        // always finds code, msg and from set.
        if (v == null) {
            v = new VersionEntity();
        }
        v.setCode(code);
        v.setMsg(msg);
        v.setFrom(intent.getIntExtra("fromSource", 0));
        Intent result = new Intent(RECEIVER_CHECK_VERSION);
        // setPackage limits delivery to receivers inside this app.
        result.setPackage(getPackageName());
        result.putExtra("version_entity", v);
        sendBroadcast(result);
    }
}
