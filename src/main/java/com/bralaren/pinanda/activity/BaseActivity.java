/*
 * Base activity that every screen extends for shared setup, login state, barcode checks, dialogs,
 * update prompts, log rotation and local data cleanup. onCreate opens the database executor,
 * router, preferences and progress manager, then registers with EventBus; onDestroy unregisters.
 * Subclasses read the logged-in user from preferences written by saveCurrentLoginUser and validate
 * scanned numbers with the check* methods, which match whole strings against stored or fixed
 * regular expressions. EventBus events drive the update progress bar, the timeout dialog and log
 * restarts, and VersionReceiver reacts to version-check broadcasts. onResume rotates the local log
 * capture once per day.
 */
package com.bralaren.pinanda.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.EventProgress;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.Liucangjian;
import com.bralaren.pinanda.entity.Liuche;
import com.bralaren.pinanda.entity.Paijian;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.Shoujian;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.entity.VersionEntity;
import com.bralaren.pinanda.entity.WenTijian;
import com.bralaren.pinanda.entity.Xieche;
import com.bralaren.pinanda.entity.Zhuangche;
import com.bralaren.pinanda.http.RouteInterface;
import com.bralaren.pinanda.service.CheckVersionService;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.LogcatHelper;
import com.bralaren.pinanda.utils.autoFixScreen.utils.L;
import com.bralaren.pinanda.view.AddProgressManager;
import com.bralaren.pinanda.view.HorizontalProgressBarWithNumber;
import com.bralaren.pinanda.view.ProgressLoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends Activity
{
	private static String TAG = BaseActivity.class.getSimpleName();
	/**
	 * Static, so every activity shares it, and each onCreate reassigns it; it is opened under the
	 * name "m8", whereas getSP and getEditor use JGConfig.SP_NAME, so the two may point at
	 * different preference files.
	 */
	public static SharedPreferences	sp;
	private Dialog					noticeDialog;
	public RouteInterface			router;
	private ProgressLoadingDialog	mProgressDialog;
	public DBExecutor				mDbExecutor;
	public Context					context;
	public VersionReceiver			versionReceiver;
	/**
	 * Width of the default display in pixels, filled once by initDetailsListViewWidth; 0 means not
	 * yet measured.
	 */
	protected int					screenWidth	= 0;
	public static final String		LOADING		= "loading";
	AddProgressManager				addProgressManager;
	HorizontalProgressBarWithNumber	pgDownLoad;
	/**
	 * 控制 弹框的显示 变量
	 */
	int								isShow		= 0;
	public int						blScanNext	= 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.context = this;
		// Must run before any of the database helpers below, because getUser_2 and
		// DeleteBeforeDays use mDbExecutor without a null check.
		mDbExecutor = DBExecutor.getInstance(this);
		this.router = new RouteInterface(this);
		sp = getSharedPreferences("m8", MODE_PRIVATE);
		addProgressManager = new AddProgressManager();
		initDetailsListViewWidth();
		// Registered last so no event arrives before the fields above exist; the @Subscribe
		// methods of this class are what EventBus requires for registration to succeed.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}
	
	/**
	 * Subclasses call this to get version results; from API 33 on the receiver is registered as
	 * not exported, so only broadcasts from inside the app reach it.
	 */
	public void registerVersionBroad()
	{
		IntentFilter filter = new IntentFilter(CheckVersionService.RECEIVER_CHECK_VERSION);
		this.versionReceiver = new VersionReceiver();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			registerReceiver(this.versionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			registerReceiver(this.versionReceiver, filter);
		}
		Log.i(TAG, "registerVersionBroad");
	}
	
	public void toast(String msg)
	{
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	public void log(String msg)
	{
		Log.e("ZS", msg);
	}
	
	public void back(View v)
	{
		// 结束activity
		finish();
	}
	
	public SharedPreferences.Editor getEditor()
	{
		SharedPreferences sp = getSharedPreferences(JGConfig.SP_NAME, MODE_PRIVATE);
		return sp.edit();
	}
	
	public SharedPreferences getSP()
	{
		SharedPreferences sp = getSharedPreferences(JGConfig.SP_NAME, MODE_PRIVATE);
		return sp;
	}
	
	/**
	 * Writes name, code, password, site and guid into the JGConfig.SP_NAME preferences with a
	 * synchronous commit, then loads the user's function flags; getCurrentLoginUser later reads
	 * these same keys back.
	 */
	public void saveCurrentLoginUser(User user)
	{
		SharedPreferences.Editor edit = getEditor();
		edit.putString(JGConfig.LOGIN_USER_NAME, user.getEmpName());
		edit.putString(JGConfig.LOGIN_USER_CODE, user.getEmpCode());
		edit.putString(JGConfig.LOGIN_USER_PASSWORD, user.getBarPassword());
		edit.putString(JGConfig.LOGIN_SITE_CODE, user.getSiteCode());
		edit.putString(JGConfig.LOGIN_SITE_NAME, user.getSiteName());
		edit.putString(JGConfig.GUID, user.getGuid());
		edit.commit();
		Log.i(TAG, "当前登录用户name.code保存到sp:" + user.getEmpCode() + user.getSiteName());
		initFunction(user);
	}
	
	/**
	 * currentUser must be non-null. As a side effect it stores currentUser as the new last user
	 * whenever it differs, so a second call with the same name returns true.
	 */
	public boolean isEqualLastUser(String currentUser)
	{
		String lastUser = getSP().getString(JGConfig.LAST_LOGIN_USERNAME, "");
		if (currentUser.equals(lastUser))
		{
			return true;
		}
		else
		{
			getEditor().putString(JGConfig.LAST_LOGIN_USERNAME, currentUser).commit();
			return false;
		}
	}
	
	/**
	 * getUserFun must be non-null. Each comma-separated entry is parsed into the slot with the
	 * same index, and entries that fail to parse become 0: "1,x,3" gives 1, 0, 3.
	 * JGApplication.userFunctions needs at least as many slots as entries, and slots beyond the
	 * last entry keep their earlier values.
	 */
	public void initFunction(User user)
	{
		String[] funs = user.getUserFun().split(",");
		
		for (int i = 0; i < funs.length; i++)
		{
			int temp = 0;
			try
			{
				temp = Integer.parseInt(funs[i]);
			}
			catch (NumberFormatException e)
			{
			}
			JGApplication.userFunctions[i] = temp;
		}
		Log.i(TAG, "用户功能:" + JGApplication.userFunctions.toString());
	}
	
	// 版本无需升级时的回调，由子类覆盖
	public void OverRiveAutoLogin()
	{
	}
	
	// 显示Loading。正在加载。。。
	public void showLoading()
	{
		try
		{
			// Closes any dialog still showing before opening a new one, so the single
			// mProgressDialog field never loses track of a visible dialog; failures are only
			// toasted.
			hideLoading();
			mProgressDialog = CommonUtils.showLoadingDialog(this, "");
		}
		catch (Exception e)
		{
			toast(e.toString());
		}
	}
	
	public void showLoading(String msg)
	{
		try
		{
			hideLoading();
			mProgressDialog = CommonUtils.showLoadingDialog(this, msg);
		}
		catch (Exception e)
		{
			toast(e.toString());
		}
	}
	
	// 隐藏Loading。。。
	public void hideLoading()
	{
		try
		{
			if (mProgressDialog != null && mProgressDialog.isShowing())
			{
				mProgressDialog.cancel();
			}
		}
		catch (Exception e)
		{
			toast(e.toString());
		}
	}
	
	public void onFirstColumnSelectedChange(int position, boolean value)
	{
		
	}
	
	// 判断当前是否是一个合法的主单号
	public boolean checkMatchMainBill(String mainBillNo)
	{
		if (mainBillNo == null)
		{
			toast("请输入单号！");
			return false;
		}
		
		String rule = getSP().getString(JGConfig.BILLCODE_RULE, "");
		if (TextUtils.isEmpty(rule))
		{
			toast("单号规则为空！");
			return true;
		}
		return mainBillNo.matches(rule) ? true : false;
	}
	
	/**
	 * Same stored rule as checkMatchMainBill, but an empty or null barcode is rejected silently,
	 * and an empty rule still accepts every code.
	 */
	public boolean checkMatchBill(String barCode)
	{
		if (TextUtils.isEmpty(barCode))
		{
			return false;
		}
		
		String rule = getSP().getString(JGConfig.BILLCODE_RULE, "");
		if (TextUtils.isEmpty(rule))
		{
			toast("单号规则为空！");
			return true;
		}
		
		boolean b = barCode.matches(rule);
		return b ? true : false;
	}
	
	// 子单号规则
	public boolean checkSubBillRule(String subBill)
	{
		if (subBill == null)
		{
			return false;
		}
		
		String rule = getSP().getString(JGConfig.SUB_BILLCODE_RULE, "");
		if (TextUtils.isEmpty(rule))
		{
			L.e("回单号规则空");
			return false;
		}
		return subBill.matches(rule) ? true : false;
	}
	
	// 主单号规则
	public boolean checkMainBillRule(String subBill)
	{
		if (subBill == null)
		{
			return false;
		}
		
		String rule = getSP().getString(JGConfig.MAIN_BILLCODE_RULE, "");
		if (TextUtils.isEmpty(rule))
		{
			L.e("主单号规则空");
			return false;
		}
		return subBill.matches(rule) ? true : false;
	}
	
	// 其它单号规则
	public boolean checkOtherBillRule(String subBill)
	{
		if (subBill == null)
		{
			return false;
		}
		
		String rule = getSP().getString(JGConfig.OTHER_BILLCODE_RULE, "");
		if (TextUtils.isEmpty(rule))
		{
			L.e("其它单号规则空");
			return false;
		}
		return subBill.matches(rule) ? true : false;
	}
	
	public boolean checkAllBillRule(String subBill)
	{
		if (subBill == null)
		{
			return false;
		}
		
		String rule = getSP().getString(JGConfig.ALL_BILLCODE_RULE, "");
		if (TextUtils.isEmpty(rule))
		{
			L.e("单号规则空");
			return false;
		}
		return subBill.matches(rule) ? true : false;
	}
	
	/**
	 * Fixed rule, not read from preferences: exactly 13 or 15 digits, with nothing else before or
	 * after.
	 */
	public boolean checkMainBillRule2(String subBill)
	{
		if (subBill == null)
		{
			return false;
		}
		
		String rule = "^([0-9]{13})$|^([0-9]{15})$";
		return subBill.matches(rule) ? true : false;
	}
	
	/**
	 * Accepts 16 digits, or "T" followed by 14 digits (15 characters); every string
	 * checkTuoPanRule accepts also passes here.
	 */
	public boolean checkZhuanDanRule(String subBill)
	{
		if (subBill == null)
		{
			return false;
		}
		
		String rule = "^([0-9]{16})$|^((T)[0-9]{14})$";
		return subBill.matches(rule) ? true : false;
	}
	
	public boolean checkTuoPanRule(String subBill)
	{
		if (subBill == null)
		{
			return false;
		}
		
		String rule = "^((T)[0-9]{14})$";
		return subBill.matches(rule) ? true : false;
	}
	
	/**
	 * Accepts exactly 9 digits.
	 */
	public boolean checkYunDaRule(String subBill)
	{
		if (subBill == null)
		{
			return false;
		}
		
		String rule = "^([0-9]{9})$";
		return subBill.matches(rule) ? true : false;
	}
	
	/**
	 * Accepts 13 characters starting with 6, or 15 characters starting with 6 or 3, all digits.
	 */
	public boolean checkSWKdRule(String subBill)
	{
		if (subBill == null)
		{
			return false;
		}
		String rule = "^((6)[0-9]{12})$|^((6)[0-9]{14})$|^((3)[0-9]{14})$";
		return subBill.matches(rule) ? true : false;
	}
	
	/**
	 * Same as checkSWKdRule without the 15-character form that starts with 6.
	 */
	public boolean checkSWKdRule2(String subBill)
	{
		if (subBill == null)
		{
			return false;
		}
		String rule = "^((6)[0-9]{12})$|^((3)[0-9]{14})$";
		return subBill.matches(rule) ? true : false;
	}
	
	/**
	 * Accepts all-digit strings starting with 8 that are 9 or 13 characters long.
	 */
	public boolean checkSWKyRule(String subBill)
	{
		if (subBill == null)
		{
			return false;
		}
		String rule = "^((8)[0-9]{8})$|^((8)[0-9]{12})$";
		return subBill.matches(rule) ? true : false;
	}
	
	// 回单号规则
	public boolean checkReturnBill(String subBill)
	{
		if (subBill == null)
		{
			return false;
		}
		
		String rule = getSP().getString(JGConfig.RETURN_BILLCODE_RULE, "");
		if (TextUtils.isEmpty(rule))
		{
			L.e("回单号规则空");
			return false;
		}
		return subBill.matches(rule) ? true : false;
	}
	
	// 干线单号规则
	public boolean checkGanXian(String order)
	{
		if (order == null)
		{
			return false;
		}
		
		// Exactly four digits, such as "0123"; "123" or "12345" fail.
		String rule = "^([0-9]{4})$";
		return order.matches(rule) ? true : false;
	}
	
	// 获取当前用户
	public User getUser_2()
	{
		try
		{
			List<User> user = mDbExecutor.findAll(User.class);
			if (user.size() > 0)
			{
				return user.get(0);
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return null;
	}
	
	// 当前登录用户：saveCurrentLoginUser 存入 sp 的字段，其余字段取数据库中同一员工的记录；未登录返回 null
	public User getCurrentLoginUser()
	{
		SharedPreferences sp = getSP();
		String empCode = sp.getString(JGConfig.LOGIN_USER_CODE, "");
		if (TextUtils.isEmpty(empCode))
		{
			return null;
		}
		User user = getUser_2();
		// When the stored row belongs to another employee, a fresh User is used so that none of
		// that other employee's fields carry over.
		if (user == null || !empCode.equals(user.getEmpCode()))
		{
			user = new User();
		}
		user.setEmpName(sp.getString(JGConfig.LOGIN_USER_NAME, ""));
		user.setEmpCode(empCode);
		user.setBarPassword(sp.getString(JGConfig.LOGIN_USER_PASSWORD, ""));
		user.setSiteCode(sp.getString(JGConfig.LOGIN_SITE_CODE, ""));
		user.setSiteName(sp.getString(JGConfig.LOGIN_SITE_NAME, ""));
		user.setGuid(sp.getString(JGConfig.GUID, ""));
		return user;
	}
	
	public User getLoginUser()
	{
		return getCurrentLoginUser();
	}
	
	public User getCurrentUser()
	{
		return getCurrentLoginUser();
	}
	
	public String getTag(Context context)
	{
		return context.getClass().getSimpleName();
	}
	
	/**
	 * Receives CheckVersionService.RECEIVER_CHECK_VERSION broadcasts once registerVersionBroad has
	 * run; the intent must carry a VersionEntity under "version_entity".
	 */
	class VersionReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Log.i(TAG, "VersionReceiver onReceive");
			VersionEntity v = (VersionEntity) intent.getSerializableExtra("version_entity");
			// The from value picks between startup checks, which continue to OverRiveAutoLogin
			// when no upgrade is needed, and manual checks, which toast the message and code
			// instead.
			if (v.getFrom() == 0)// 检查版本
			{
				if (v.getCode() == 8)// 需要升级
				{
					showNoticeDialog(v);
				}
				else
				{
					OverRiveAutoLogin();
				}
			}
			else
			// 检测模式，就应该toast
			{
				if (v.getCode() == 8)// 需要升级
				{
					showNoticeDialog(v);
				}
				else
				{
					toast(v.getMsg() + ":" + v.getCode());
				}
			}
		}
	}
	
	/**
	 * Measured only once per activity instance, because screenWidth stays non-zero after the first
	 * call.
	 */
	private void initDetailsListViewWidth()
	{
		if (screenWidth == 0)
		{
			// 获取屏幕宽度
			WindowManager WM = getWindowManager();
			DisplayMetrics outMetrics = new DisplayMetrics();
			WM.getDefaultDisplay().getMetrics(outMetrics);
			screenWidth = outMetrics.widthPixels;
		}
	}
	
	/**
	 * Runs on the main thread for each download progress event. The first event shows the layout
	 * and keeps its bar in pgDownLoad; later events only update that bar, and reaching 100 closes
	 * the layout, so the next download starts a new one.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void showUpDateApkProgress(EventProgress eventProgress)
	{
		if (!addProgressManager.isShowing())
			pgDownLoad = (HorizontalProgressBarWithNumber) addProgressManager.showLoadLayout(this, LOADING,
					eventProgress.getTitle());
		pgDownLoad.setProgress(addProgressManager.getPercent(eventProgress.getPg(), eventProgress.getTotal()));
		if (pgDownLoad.getProgress() == 100)
			addProgressManager.colseLoadLayout(this, LOADING);
	}
	
	/**
	 * 连接超时 异常捕捉，通用一个弹框
	 * 
	 * @param obtainMessage
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void showExceptionDialog(String obtainMessage)
	{
		if (obtainMessage.equals("连接超时"))
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle(obtainMessage);
			alert.setMessage("链接服务器异常无法上传数据，为保障业务正常进行，请离线登录进行扫描，待服务器链接回复正常后上传数据");
			alert.setPositiveButton("离线扫描", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface contactDialog, int which)
				{
					isShow = 0;
					// Sets the offline-login flag with a synchronous commit before posting the
					// event, so any subscriber that reads the flag already sees true.
					context.getSharedPreferences(JGConfig.SP_NAME, MODE_PRIVATE).edit()
							.putBoolean(JGConfig.IS_OFFLINE_LOGIN, true).commit();
					EventBus.getDefault().post("IS_OFFLINE_LOGIN");
				}
			});
			alert.setNegativeButton("关闭", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface contactDialog, int which)
				{
					isShow = 0;
				}
			});
			alert.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface contactDialog)
				{
					isShow = 0;
				}
			});
			// isShow keeps a second timeout dialog from stacking on the first; both buttons and
			// cancelling set it back to 0, so the next timeout can show the dialog again.
			if (isShow == 0)
			{
				alert.show();
				isShow = 1;
			}
		}
	}
	
	/**
	 * 解析这个context，返回一个Activity
	 * 
	 * @param context
	 * @return
	 */
	private Activity getActivity(Context context)
	{
		while (!(context instanceof Activity) && (context instanceof ContextWrapper))
		{
			context = ((ContextWrapper) context).getBaseContext();
		}
		if (context instanceof Activity)
		{
			return (Activity) context;
		}
		return null;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Run on every resume, so the date check in refreshLogCat happens each time any screen
		// comes back to the foreground.
		refreshLogCat();
	}
	
	/**
	 * Removes the folder of logs from five days ago, then compares today, as an int from
	 * JGDateUtils, with the day saved under "localLogTimeSp". On a new day it stops the current
	 * capture, clears LogcatHelper.mInstance so newInstance builds a fresh helper, and starts it.
	 * Otherwise it only restarts capture if it stopped.
	 */
	private void refreshLogCat()
	{
		deleteLocalLogDir();
		int j_today = JGDateUtils.convertInt(System.currentTimeMillis());
		int sp_today = sp.getInt("localLogTimeSp", 0);
		if ((sp_today == 0) || (sp_today != j_today)) // 跨天了
		{
			Log.e("zs", "切换日志文件夹" + j_today);
			sp.edit().putInt("localLogTimeSp", j_today).commit();
			LogcatHelper.newInstance(this).stop(); // 停止老日志监控
			// Without clearing the singleton, newInstance would return the stopped helper and
			// start it again rather than creating a new one.
			LogcatHelper.mInstance = null;
			LogcatHelper.newInstance(this).start();// 创建新的日志监控
		}
		if (!LogcatHelper.newInstance(this).isRunning())
		{
			LogcatHelper.newInstance(this).start();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Any subclass being destroyed sets this flag, not only the login screen.
		LoginActivity.QuitLogin = true;
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Deletes only the one folder named for the day exactly five days back under A_logInfo, so
	 * folders older than that stay; failures are logged and ignored.
	 */
	private void deleteLocalLogDir()
	{
		try
		{
			// 5天前的日志
			
			Date date = new Date();
			Calendar cal = Calendar.getInstance(); // 得到日历
			cal.setTime(date);
			cal.add(Calendar.DATE, -5);
			String deleteStr = JGDateUtils.convertStringNohour(cal);
			String prePath = Environment.getExternalStorageDirectory().getPath() + "/A_logInfo/";
			CommonUtils.deleteDir(prePath + deleteStr + "/");
		}
		catch (Exception e)
		{
			Log.e("zs", e.toString());
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void LocalLogStart(String msg)
	{
		if (msg.equals("重启LocalLog"))
		{
			refreshLogCat();
		}
	}
	
	/**** 设置当前单据规则 ****/
	private final String	mainBillRule	= "^(88|66)[0-9]{10}$";
	/**
	 * Pattern for "H" followed by exactly 6 digits.
	 */
	private final String	returnBill		= "^(H)[0-9]{6}$";		// 国内退货单
	
	
	/**
	 * 删除4天前的数据
	 */
	protected void DeleteBeforeDays()
	{
		Date date = new Date();
		Date date2 = new Date();
		Calendar cal = Calendar.getInstance(); // 得到日历
		cal.setTime(date);
		cal.add(Calendar.DATE, -4);
		date2 = cal.getTime(); // 指定日期减4天
		String deleteStr = new SimpleDateFormat("yyyy-MM-dd").format(date2);
		
		Sql delete_shoujian = SqlFactory
				.makeSql(Shoujian.class,
						"delete from shoujian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { deleteStr + " 23:59:59" });
		Sql delete_fajian = SqlFactory
				.makeSql(Fajian.class,
						"delete from fajian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { deleteStr + " 23:59:59" });
		Sql delete_daojian = SqlFactory
				.makeSql(Daojian.class,
						"delete from daojian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { deleteStr + " 23:59:59" });
		Sql delete_paijian = SqlFactory
				.makeSql(Paijian.class,
						"delete from paijian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { deleteStr + " 23:59:59" });
		Sql delete_wentijian = SqlFactory
				.makeSql(WenTijian.class,
						"delete from wentijian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { deleteStr + " 23:59:59" });
		
		Sql delete_liucangjian = SqlFactory
				.makeSql(Liucangjian.class,
						"delete from liucangjian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { deleteStr + " 23:59:59" });
		Sql delete_qianshoujian = SqlFactory
				.makeSql(Qianshoujian.class,
						"delete from qianshoujian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { deleteStr + " 23:59:59" });
		Sql delete_zhuangche = SqlFactory
				.makeSql(Zhuangche.class,
						"delete from zhuangche where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { deleteStr + " 23:59:59" });
		Sql delete_xieche = SqlFactory
				.makeSql(Xieche.class,
						"delete from xieche where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { deleteStr + " 23:59:59" });
		Sql delete_liuche = SqlFactory
				.makeSql(Liuche.class,
						"delete from liuche where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",
						new Object[] { deleteStr + " 23:59:59" });
		
		// The ten deletes run one after another with no transaction around them, so a failure
		// partway leaves the earlier tables already cleaned.
		mDbExecutor.execute(delete_shoujian);
		mDbExecutor.execute(delete_fajian);
		mDbExecutor.execute(delete_daojian);
		mDbExecutor.execute(delete_paijian);
		mDbExecutor.execute(delete_wentijian);
		mDbExecutor.execute(delete_liucangjian);
		mDbExecutor.execute(delete_qianshoujian);
		mDbExecutor.execute(delete_zhuangche);
		mDbExecutor.execute(delete_xieche);
		mDbExecutor.execute(delete_liuche);
		
		Log.i("BaseActivity", "删除4天前的数据...........");
	}
	
	/**
	 * Starts the app update download from v's URL under the fixed file name, with the upgrade not
	 * forced, no notification progress, and a jump to the install page when the download ends;
	 * progress updates are handled in showUpDateApkProgress.
	 */
	public void showNoticeDialog(VersionEntity v)
	{
		final UpdateConfiguration configuration = new UpdateConfiguration()
				//输出错误日志
				.setEnableLog(false)
				//下载完成自动跳动安装页面
				.setJumpInstallPage(true)
				//设置按钮的文字颜色
				.setDialogButtonTextColor(Color.WHITE)
				//设置是否显示通知栏进度
				.setShowNotification(false)
				//设置是否提示后台下载toast
				.setShowBgdToast(false)
				//设置强制更新
				.setForcedUpgrade(false)
		;
		DownloadManager manager = DownloadManager.getInstance(this);
		manager.setApkName("ztdjym.apk")
				.setApkUrl(v.getUrl())
				.setSmallIcon(R.drawable.app_logo)
				.setShowNewerToast(true)
				.setConfiguration(configuration)
				.setApkVersionCode(10000)
				.setApkVersionName(v.getVersion())
				.setApkDescription("有新的改动")
				.download();
	}
	
	/**
	 * Empty hooks that subclasses override for image taps and for taps or long presses on detail
	 * rows.
	 */
	public void onImgClick(int imgNum)
	{
	}
	
	public void onDetailsClick(int rowPos)
	{
	}
	
	public void onDetailsItemLongClick(int rowPos)
	{
	}
}
