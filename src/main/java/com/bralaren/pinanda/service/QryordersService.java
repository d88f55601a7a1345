/*
 * Polls the server once a minute for new order notices. When the call succeeds, it shows a
 * status-bar notification that opens OrderRecviceActivity and plays an order sound. Every
 * onStartCommand rebuilds the router and sound manager and reloads the stored users, but only the
 * first start creates the timer. The timer thread calls qryBillNotice, which sends the first
 * stored user's site and employee fields through an EmptAsyncTask. Both success callbacks, with or
 * without data, end in tip. onDestroy cancels the timer.
 */
package com.bralaren.pinanda.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.OrderRecviceActivity;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.EmptAsyncTask;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.entity.Empt;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.UploadStatis;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.http.RouteInterface;
import com.bralaren.pinanda.utils.SoundManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定期地查询是否存在新的订单消息，有则在通知栏进行相应的提示
 */
public class QryordersService extends Service {
    public static final String AutoUpLoadSucess = "AutoUpdataService.UpLoadDataSucess";
    private static String TAG = QryordersService.class.getSimpleName();
    private List<UploadStatis> data;
    private Map<Integer, Integer> tagNumber;
    private RouteInterface router;

    private Timer timer;
    private TimerTask task;
    private SoundManager soundManager;
    /**
     * These are static, so they are shared by every instance of the service; tip replaces both on
     * each notice.
     */
    private static NotificationManager manager;
    private static NotificationCompat.Builder builder;

    private DBExecutor mDbExecutor;
    List<User> users;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        router = new RouteInterface(QryordersService.this);
        soundManager = new SoundManager(QryordersService.this);
        mDbExecutor = DBExecutor.getInstance(JGApplication.CONTEXT);
        // The user list is re-read on every start, so later polls use whatever users were stored
        // at the most recent start.
        users = mDbExecutor.findAll(User.class);
        /** 启动定时查询 */
        if (timer == null) {
            updataByTime();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 每分钟查询一次订单消息
     */
    private void updataByTime() {
        Long intervalPeriod = (long) 60 * 1000;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                qryBillNotice();
            }
        };
        // The first poll runs immediately, then one runs every 60 000 ms on the timer's thread.
        timer.schedule(task, 0, intervalPeriod);
    }

    /**
     * 轮询提示有没有新的信息
     */
    private void qryBillNotice() {
        // With no stored user, no request is sent, but the timer keeps firing and checks again a
        // minute later.
        if (users != null && users.size() > 0) {
            AbsHttpAsyncTask task = new EmptAsyncTask<Empt>(
                    new AbsHttpCallback<Empt>(this) {

                        @Override
                        public void onSuccess(JGFilter<Empt> filter) {
                            // Any successful response counts as a new message, whatever the filter
                            // contains.
                            tip();
                        }

                        @Override
                        public void onSuccessDataNull(String note) {
                            // An empty successful response also triggers the notification.
                            tip();
                        }

                        @Override
                        public void onException(int code, String message) {
                            super.onException(code, message);
                        }

                        @Override
                        public void onBusiError(int code, String message) {
                            super.onBusiError(code, message);
                        }

                        @Override
                        public void onEndDoNext() {

                        }
                    });

            task.setURL(router.qryBillNotice());

            Map<String, Object> map = new HashMap<String, Object>();
            // Only the first user in the list is used, even when several are stored.
            User user = users.get(0);
            map.put("siteCode", user.getSiteCode());
            map.put("empCode", user.getEmpCode());
            map.put("siteName", user.getSiteName());
            map.put("empName", user.getEmpName());
            // The request body is a single map placed in a one-element array to fit the task's
            // varargs execute.
            task.execute(new Map[]{map});
        }
    }

    /**
     * 在通知栏提示新消息并播放提示音
     */
    private void tip() {

        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        builder = new NotificationCompat.Builder(this);
        Intent tip = new Intent(this, OrderRecviceActivity.class);
        // Request code 0 and flags 0 are used, so each tip produces the same pending intent to
        // OrderRecviceActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, tip, 0);

        builder.setContentIntent(pendingIntent);

        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText("您有新的消息！");

        // Notification id 0 is reused, so each new notice replaces the previous one instead of
        // stacking.
        manager.notify(0, builder.build());

        soundManager.playOrderSound();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
        Log.e("zs", "定时器已关闭");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
