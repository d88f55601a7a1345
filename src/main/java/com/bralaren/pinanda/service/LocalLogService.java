/*
 * Keeps a service running that posts a plain string event on the default EventBus once a minute,
 * so that subscribers can restart their local logging. On API 26 and above, onCreate creates a
 * low-importance notification channel and moves the service to the foreground with notification id
 * 2. Each onStartCommand starts a timer, and onDestroy cancels the last stored timer and task.
 */
package com.bralaren.pinanda.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.bralaren.pinanda.R;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 定期发送重启LocalLog的事件
 * 
 */
public class LocalLogService extends Service{
	private static String TAG = LocalLogService.class.getSimpleName();
	
	@Override
	public void onCreate(){
		super.onCreate();
		Log.e(TAG,"onCreate: ");
		// Android 8.0 (API 26) added notification channels, and the notification builder needs a
		// channel id there. Older versions skip the foreground notification entirely.
		if((Build.VERSION.SDK_INT)>=26){
			NotificationChannel notificationChannel = new NotificationChannel("package_name",
					"My Background Service",
					NotificationManager.IMPORTANCE_LOW);
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(notificationChannel);
			Notification notification = new Notification.Builder(this, "package_name")
					.setSmallIcon(R.drawable.ic_launcher)
					.setWhen(System.currentTimeMillis())
					.setContentText("IM服务正在运行")
					.build();
			// The notification uses the same channel id that was registered just above. Id 2
			// identifies this notification for as long as the service stays in the foreground.
			startForeground(2,notification);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		/** 启动定时器 */
		updataByTime();

		return super.onStartCommand(intent, flags, startId);
	}

    private TimerTask task;
    private Timer timer;


	/** 每分钟发送一次重启LocalLog的事件 */
	private void updataByTime(){
		// The timer and task are kept in fields only so that onDestroy can cancel them.
		timer = new Timer();
		task = new TimerTask() {
            @Override
            public void run() {
                Log.i(TAG, "LocalLogService开始时间：" + System.currentTimeMillis());
                EventBus.getDefault().post("重启LocalLog");
            }
        };
		// A delay of 0 posts the first event right away, then every 60000 ms on the Timer's own
		// background thread. The event therefore reaches subscribers from that thread unless their
		// thread mode moves it elsewhere.
		timer.schedule(task, 0L, 60000L);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // The null checks cover a destroy that happens before onStartCommand has ever created the
        // timer.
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
