/*
 * Launches the login screen as soon as the service is created; it does nothing else and refuses
 * binding.
 */
package com.bralaren.pinanda.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bralaren.pinanda.activity.LoginActivity;

/**
 * 启动登录界面
 */
public class StartService extends Service {
    public static final String TAG = "startService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Intent mIntent = new Intent(this, LoginActivity.class);
        // Android requires this flag when an activity is started from a non-activity context such
        // as a service.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//要求服务上下文
        startActivity(mIntent);
    }


}
