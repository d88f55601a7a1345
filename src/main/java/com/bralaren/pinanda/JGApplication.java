/*
 * Sets up process-wide state when the application starts and keeps it in static fields that other
 * code reads. onCreate stores this instance for getInstance and publishes the application context.
 * It then builds a scan control, the database interface, a BackMain object and a logcat helper, in
 * that order. The remaining static flags start as false, userFunctions as 33 zeros and
 * scanFunction as null until assigned.
 */
package com.bralaren.pinanda;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import solteTra.ACache;

import com.tencent.bugly.crashreport.CrashReport;
import com.bralaren.pinanda.control.DuoScanControl;
import com.bralaren.pinanda.entity.HomeScan;
import com.bralaren.pinanda.utils.BackMain;
import com.bralaren.pinanda.utils.DatabaseUtil;
import com.bralaren.pinanda.utils.LogcatHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JGApplication extends Application {

	public ACache mACache;
	private static JGApplication mAppCtx;

	private TimerTask task;
	private Timer timer;

	//共用扫描功能
	public static DuoScanControl duoScanControl;

	public static Context CONTEXT;// 全局Context

	public static boolean isConnected = false;// 标识蓝牙连接是否成功
	public static boolean isWeightConnected = false;

	public static BackMain backMain;// 记录信息定时调用类

	public static int[] userFunctions = new int[33];// 存储用户权限

	public static List<HomeScan> scanFunction;// 存储扫描功能

	public static JGApplication getInstance() {
		return mAppCtx;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run.
		mAppCtx = this;
		CONTEXT = this.getApplicationContext();
		//兼容类初始化
		duoScanControl = new DuoScanControl<>(this);

		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);//腾讯BUGLY
		DatabaseUtil.packDataBase(this);// 初始化数据库接口

		// 6小时周期，1秒间隔
		backMain = new BackMain((long) 6 * 60 * 60 * 1000, 1000, this);

		LogcatHelper.newInstance(this).start();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before onCreate, so the extra dex files are available before
		// onCreate touches any class.
		MultiDex.install(this);
	}
}
