/*
 * Lazily creates one shared instance that sends implicit broadcasts with a status extra, which
 * switch the status bar or Home key on or off on PDA system software that listens for these
 * actions.
 */
package com.bralaren.pinanda.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 向 PDA 系统发送设置广播（锁定/解锁状态栏、Home 键），值为 "on" 或 "off"。
 * 不支持这些广播的设备上不起作用。
 */
public class Broadcast {

    public static final String ACTION_STATUSBAR = "com.android.pda.action.STATUSBAR";
    public static final String ACTION_HOME = "com.android.pda.action.HOME_KEY";
    public static final String EXTRA_STATUS = "status";

    private static Broadcast instance;
    private final Context context;

    private Broadcast(Context context) {
        // Keeps the application context, so the singleton never holds on to an Activity passed by
        // the first caller.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so that two threads racing on first use still create only one instance; the
     * context passed on later calls is ignored.
     */
    public static synchronized Broadcast getInstance(Context context) {
        if (instance == null) {
            instance = new Broadcast(context);
        }
        return instance;
    }

    public void setPdaStatusbar(String status) {
        context.sendBroadcast(new Intent(ACTION_STATUSBAR).putExtra(EXTRA_STATUS, status));
    }

    public void setHome(String status) {
        context.sendBroadcast(new Intent(ACTION_HOME).putExtra(EXTRA_STATUS, status));
    }
}
