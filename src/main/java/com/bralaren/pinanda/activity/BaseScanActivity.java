/*
 * Turns a scanned waybill into a stored scan record for each operation type: dispatch, the arrival
 * variants, delivery, arrival-delivery, loading, unloading, holding, signing and pickup. Each
 * public saveWaybillXxx entry point may first check the code online through asynchronous queries
 * sent to qryDATABASE_INTERFACE. It then either supersedes older rows with the same waybill
 * (repeat mode) or refuses a code already stored. The final saveToDBXxx stamps time and user,
 * inserts through mDbExecutor, plays a sound and calls an overridable nofityXxxSuccess hook. The
 * preferences that drive all of this are read in onCreate, so onCreate must run before any save.
 */
package com.bralaren.pinanda.activity;

import XiaoBangPDA.ScanOperate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.QryCurAndCloseMoneyAsyncTask;
import com.bralaren.pinanda.async.QryScanControlBeanAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.BigDaojian;
import com.bralaren.pinanda.entity.CurAndCloseMoneyBean;
import com.bralaren.pinanda.entity.DaoPaijian;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.ErrDaojian;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.FastDaojian;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.Liuche;
import com.bralaren.pinanda.entity.Paijian;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.ScanControlBean;
import com.bralaren.pinanda.entity.Shoujian;
import com.bralaren.pinanda.entity.ThreeKgDaojian;
import com.bralaren.pinanda.entity.Xieche;
import com.bralaren.pinanda.entity.Zhuangche;
import com.bralaren.pinanda.entity.ZxingTrans;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.qrscan.MipcaActivityCapture;
import com.bralaren.pinanda.qrscan.NewMipcaActivityCapture;
import com.bralaren.pinanda.qrscan.SignMipcaActivityCapture;
import com.bralaren.pinanda.service.AutoUpdataService;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.SoundManager;
import com.bralaren.pinanda.utils.ZtdDBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 红外扫描业务基类
 */
public abstract class BaseScanActivity extends BaseActivity {

	private static final String TAG = BaseScanActivity.class.getSimpleName();

	/**
	 * 扫描动作广播
	 */
	public static final String ACTION_SCAN_RECEIVER = "com.android.receive_scan_action";

	/**
	 * Operation type codes. The values jump from 9 to 16, so callers must use these constants
	 * rather than assume a contiguous range.
	 */
	public static final int FAJIAN = 1;

	public static final int DAOJIAN = 2;

	public static final int PAIJIAN = 3;

	public static final int ZHUANGCHE = 4;

	public static final int XIECHE = 5;

	public static final int LIUCHE = 6;

	public static final int QIANSHOU = 7;

	public static final int SHOUJIAN = 8;

	public static final int DAOPAI = 9;

	public static final int FASTDAOJIAN = 16;

	public static final int FASTDAOJIAN2 = 17;

	public static final int THREEKGDAOJIAN = 18;

	public static final int BIGDAOJIAN = 19;

	public static final int ERRDAOJIAN = 20;

	/**
	 * Default request code used by zxScan(); a result from ZXingActivity comes back to
	 * onActivityResult under this value.
	 */
	public static final int SCAN = 0x123;

	/**
	 * A second request code distinct from SCAN, so a caller of zxScan(int) can tell the two kinds
	 * of result apart in onActivityResult.
	 */
	public static final int SCAN_SUB_BILL = 0x124;

	/**
	 * Static, so one value is shared by every scan activity in the process. Each onCreate reloads
	 * it from IS_REPEAT_SCAN. Every nextSaveXxx method reads it to choose its path, and the save
	 * methods read it to decide whether to show a success toast.
	 */
	public static boolean bIsrepearScan = false;//是否重复扫描标记

	public static int toUploadNum = 0;

	/**
	 * 扫描完成回调
	 */
	public abstract void scanComplete(String code);

	/**
	 * Mirrors IS_OFFLINE_LOGIN, defaulting to true. Every online step (bill check, interception
	 * check, piece query) runs only when it is false. It is read only in onCreate.
	 */
	private boolean aLoginBoolean;
	/**
	 * Mirrors IS_LUDAN. When true and online, most save entry points go through checkBill before
	 * anything is stored.
	 */
	private boolean isLuDan;

	/**
	 * Hardware scan helper, created in onCreate and released in onDestroy. It is handed mHandler
	 * so it can post messages to this activity.
	 */
	private ScanOperate scanOperate;
	public Vibrator mvibrator;
	public String SPD_ACTION_RECE_DATA = "com.se4500.onDecodeComplete";
	public String SPD_ACTION_START_SCAN = "com.geomobile.se4500barcode";
	public String SPD_ACTIONSTOP_SCAN = "com.geomobile.se4500barcode.poweroff";

	public SoundManager sm;

	private long lcheckSend, billQueryStartTime, billQueryEndTime;

	/**
	 * Vibrates for the given number of milliseconds, but only when the device reports a vibrator.
	 * It relies on mvibrator, which onCreate sets before ScanOperate receives mHandler.
	 */
	private void setVibratortime(int time) {

		boolean iFount = mvibrator.hasVibrator();
		if (iFount)
			mvibrator.vibrate(time);

	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage runs there. A message with what == 1 gives a 100 ms vibration; any other what
	 * is ignored.
	 */
	public Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:

					setVibratortime(100);
					break;

				default:
					break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The vibrator is fetched first so that it already exists when ScanOperate is given
		// mHandler a few steps later.
		mvibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// 获取是否允许重复扫描
		bIsrepearScan = getSP().getBoolean(JGConfig.IS_REPEAT_SCAN, false);

		//获取待上传的数量
		toUploadNum = getTodoUploadNum();
		// 加载扫描音频
		initBeepSound();

		// ScanOperate gets the activity and the scanok sound resource. Its handler field is
		// assigned right after creation so its messages reach mHandler.
		scanOperate = new ScanOperate();
		scanOperate.onCreate(this, R.raw.scanok);
		scanOperate.mHandler = mHandler;

		//是否只允许扫描已录单的单号
		isLuDan = getSP().getBoolean(JGConfig.IS_LUDAN, false);
		// The default of true means a missing preference counts as offline, which skips every
		// server check in this class.
		aLoginBoolean = getSP().getBoolean(JGConfig.IS_OFFLINE_LOGIN, true);
	}

	/**
	 * Gets the shared SoundManager that all save paths use for success, failure and error sounds.
	 * It then broadcasts com.android.service_settings with scanner_sound_play set to true. Any
	 * exception is shown as a toast instead of being thrown.
	 */
	private void initBeepSound() {
		try {
			sm = SoundManager.getInstance(JGApplication.CONTEXT);
			Intent intent = new Intent("com.android.service_settings");
			intent.putExtra("scanner_sound_play", true);
			Log.e("ZS", "开启声音");
			sendBroadcast(intent);
		} catch (Exception e) {
			toast(e.toString());
		}
	}


	/**
	 * Returns the stored pending-upload count, or 0 when the key has never been written.
	 */
	public int getTodoUploadNum() {
		return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
	}

	protected void zxScan() {
		Intent localIntent = new Intent(this, ZXingActivity.class);
		startActivityForResult(localIntent, SCAN);
	}

	protected void zxScan(int requestCode) {
		Intent localIntent = new Intent(this, ZXingActivity.class);
		startActivityForResult(localIntent, requestCode);
	}

	/**
	 * Passes the operation type as activity_type. The screen is started with startActivity, so no
	 * result returns to onActivityResult.
	 */
	protected void zxMutilScan(int type) {
		Intent localIntent = new Intent(this, MipcaActivityCapture.class);
		localIntent.putExtra("activity_type", type);
		startActivity(localIntent);
	}


	/**
	 * Hands the ZxingTrans to NewMipcaActivityCapture under the key zxing_trans. Like the method
	 * above, it uses startActivity and therefore gets no onActivityResult callback.
	 */
	protected void zxMutilScan(int type, ZxingTrans postion) {

		Intent localIntent = new Intent(this, NewMipcaActivityCapture.class);

		localIntent.putExtra("zxing_trans", postion);

		startActivity(localIntent);

	}

	/**
	 * Same launch pattern for SignMipcaActivityCapture: the ZxingTrans goes under zxing_trans and
	 * startActivity is used, so no request-code result comes back.
	 */
	protected void zxSignMutilScan(int requestCode, ZxingTrans postion) {

		Intent localIntent = new Intent(this, SignMipcaActivityCapture.class);

		localIntent.putExtra("zxing_trans", postion);

		startActivity(localIntent);

	}

	/**
	 * 保存发件的逻辑
	 *
	 * @param fajian
	 */
	public void saveWaybillFajian(Fajian fajian) {
		// The bill check runs only with IS_LUDAN on and the device online. In that case the save
		// happens later inside checkBill's callback, after this method has already returned.
		if (isLuDan && !aLoginBoolean) {
			checkBill(fajian.getWaybill(), fajian, "发件");
		} else {
			nextSaveFajian(fajian);
		}

	}

	private void nextSaveFajian(Fajian fajian) {
		// In repeat mode older rows are superseded; otherwise a waybill that is already stored is
		// refused.
		if (bIsrepearScan) {
			saveRepeatToFaJian(fajian);
		} else {
			saveNoRepeatToDBFajian(fajian);
		}

	}

	/**
	 * 保存装车件的逻辑
	 *
	 * @param zhuangchejian
	 */
	public void saveWaybillZhuangChejian(Zhuangche zhuangchejian) {
		// Loading has no bill-existence or interception check and goes straight to the repeat
		// choice.
		if (bIsrepearScan) {
			saveRepeatToZhuangCheJian(zhuangchejian);
		} else {
			saveNoRepeatToDBZhuangChejian(zhuangchejian);
		}
	}

	/**
	 * 保存到件的逻辑
	 *
	 * @param daojian
	 */
	public void saveWaybillDaojian(Daojian daojian) {

		//是否到件拦截检查
		boolean aBoolean = getSP().getBoolean(JGConfig.IS_DJLJ_SCAN, false);
		// The site type is read from the named preference file directly and defaults to an empty
		// string. An empty string never contains 中心, so interception stays off when the key is
		// missing.
		String SITE_TYPE = getSharedPreferences(JGConfig.SP_NAME,Context.MODE_PRIVATE).getString(JGConfig.SITE_TYPE, "");

		Log.i("zs","aBoolean="+aBoolean+"-----SITE_TYPE="+SITE_TYPE);
		// The interception check takes priority over checkBill. checkScanSend fetches both the
		// interception verdict and the bill code in one request and calls nextSaveDaojian itself,
		// so checkBill never runs in this branch.
		if (aBoolean && SITE_TYPE.contains("中心") && !aLoginBoolean) {
			showLoading("拦截检查中。。。");
			checkScanSend(null, daojian, "到件");
		} else if (isLuDan && !aLoginBoolean){
			checkBill(daojian.getWaybill(), daojian, "到件");
		}else {
			nextSaveDaojian(daojian);
		}
	}

	private void nextSaveDaojian(Daojian daojian) {
		if (bIsrepearScan) {
			saveRepeatToDaoJian(daojian);
		} else {
			saveNoRepeatToDBDaojian(daojian);
		}
	}

	/**
	 * 保存快速到件的逻辑
	 *
	 * @param fastDaojian
	 */
	public void saveWaybillFastDaojian(FastDaojian fastDaojian) {
		// The label 快速到件 must equal the string checkBill compares against. If it does not, a
		// successful check saves nothing.
		if (isLuDan && !aLoginBoolean) {
			checkBill(fastDaojian.getWaybill(), fastDaojian, "快速到件");
		} else {
			nextSaveFastDaoJian(fastDaojian);
		}

	}

	/**
	 * 保存3kg到件的逻辑
	 *
	 * @param daojian
	 */
	public void saveWaybill3KgDaojian(ThreeKgDaojian daojian) {
		// The label 3kG小件到件, including its mixed case, must match checkBill's comparison exactly.
		if (isLuDan && !aLoginBoolean) {
			checkBill(daojian.getWaybill(), daojian, "3kG小件到件");
		} else {
			nextSave3KgDaoJian(daojian);
		}

	}

	/**
	 * 保存大件到件的逻辑
	 *
	 * @param bigDaojian
	 */
	public void saveWaybillBigDaojian(BigDaojian bigDaojian) {
		// Large-item arrival uses the same online gate; checkBill dispatches it on the label 大件到件.
		if (isLuDan && !aLoginBoolean) {
			checkBill(bigDaojian.getWaybill(), bigDaojian, "大件到件");
		} else {
			nextSaveBigDaoJian(bigDaojian);
		}

	}

	/**
	 * 保存异形件到件的逻辑
	 *
	 * @param errDaojian
	 */
	public void saveWaybillErrDaojian(ErrDaojian errDaojian) {
		// Irregular-item arrival uses the same online gate; checkBill dispatches it on the label
		// 异形件到件.
		if (isLuDan && !aLoginBoolean) {
			checkBill(errDaojian.getWaybill(), errDaojian, "异形件到件");
		} else {
			nextSaveErrDaoJian(errDaojian);
		}

	}

	private void nextSaveFastDaoJian(FastDaojian fastDaojian) {
		if (bIsrepearScan) {
			saveRepeatToFastDaoJian(fastDaojian);
		} else {
			saveNoRepeatToDBFastDaojian(fastDaojian);
		}
	}

	private void nextSave3KgDaoJian(ThreeKgDaojian daojian) {
		if (bIsrepearScan) {
			saveRepeatTo3KgDaoJian(daojian);
		} else {
			saveNoRepeatToDB3KgDaojian(daojian);
		}
	}

	private void nextSaveBigDaoJian(BigDaojian daojian) {
		if (bIsrepearScan) {
			saveRepeatToBigDaoJian(daojian);
		} else {
			saveNoRepeatToDBBigDaojian(daojian);
		}
	}

	private void nextSaveErrDaoJian(ErrDaojian daojian) {
		if (bIsrepearScan) {
			saveRepeatToErrDaoJian(daojian);
		} else {
			saveNoRepeatToDBErrDaojian(daojian);
		}
	}

	/**
	 * Holding entry point with the same online gate; checkBill dispatches it on the label 留车.
	 */
	public void saveWaybillLiuChe(Liuche liuche) {
		if (isLuDan && !aLoginBoolean) {
			checkBill(liuche.getWaybill(), liuche, "留车");
		} else {
			nextSaveLiuChe(liuche);
		}

	}

	private void nextSaveLiuChe(Liuche liuche) {
		if (bIsrepearScan) {
			saveRepeatToLiuChe(liuche);
		} else {
			saveNoRepeatToDBLiuChe(liuche);
		}
	}

	/**
	 * 保存派件的逻辑
	 *
	 * @param paijian
	 */
	public void saveWaybillPaijian(Paijian paijian) {
		// Delivery entry point; a passing checkBill calls nextSavePaiJian from its callback.
		if (isLuDan && !aLoginBoolean) {
			checkBill(paijian.getWaybill(), paijian, "派件");
		} else {
			nextSavePaiJian(paijian);
		}
	}

	private void nextSavePaiJian(Paijian paijian) {
		if (bIsrepearScan) {
			saveRepeatToPaiJian(paijian);
		} else {
			saveNoRepeatToDBPaijian(paijian);
		}
	}

	/**
	 * 保存到派件的逻辑
	 *
	 * @param paijian
	 */
	public void saveWaybillDaoPaijian(DaoPaijian paijian) {
		// Arrival-delivery entry point; a passing checkBill calls nextDaoPaiJian from its
		// callback.
		if (isLuDan && !aLoginBoolean) {
			checkBill(paijian.getWaybill(), paijian, "到派件");
		} else {
			nextDaoPaiJian(paijian);
		}
	}

	private void nextDaoPaiJian(DaoPaijian paijian) {
		if (bIsrepearScan) {
			saveRepeatToDaoPaiJian(paijian);
		} else {
			saveNoRepeatToDBDaoPaijian(paijian);
		}
	}

	/**
	 * 保存卸车件的逻辑
	 *
	 * @param paijian
	 */
	public void saveWaybillXieChe(Xieche paijian) {
		// Unloading, like loading, skips the bill-existence check.
		if (bIsrepearScan) {
			saveRepeatToXieChe(paijian);
		} else {
			saveNoRepeatToDBXieChe(paijian);
		}
	}

	@Override
	public boolean checkMatchMainBill(String code) {
		// A null or empty code is rejected before the rule is read.
		if (TextUtils.isEmpty(code))
			return false;
		String rule = getSP().getString(JGConfig.BILLCODE_RULE, "");
		// With no rule configured, the user sees a toast and any non-empty code is accepted.
		if (TextUtils.isEmpty(rule)) {
			toast("单号规则为空！");
			return true;
		}
		// String.matches needs the whole code to fit the rule. With the rule \d{12}, 123456789012
		// passes but 123456789012A fails.
		if (code.matches(rule)) {
			return true;
		}
		return false;
	}

	/**
	 * For unloading in repeat mode, every stored row with the same waybill gets isRepeat=1 and
	 * unEffective=1, and the new record is then saved as isRepeat=1, unEffective=0. Only the
	 * newest scan stays effective. Example: two older rows for code A become 1/1, and the third
	 * scan of A is inserted as 1/0.
	 */
	private void saveRepeatToXieChe(Xieche paijian) {
		Sql sql = SqlFactory.find(Xieche.class).where("waybill", "=", paijian.getWaybill());
		System.out.println(TAG + ">" + sql);
		System.out.println(TAG + ">" + sql.getBindValues());

		List<Xieche> list = mDbExecutor.executeQuery(sql);

		for (int i = 0; i < list.size(); i++) {
			Xieche xieche = list.get(i);
			WhereSql updateSql = SqlFactory.update(Xieche.class, new String[]{
					"isRepeat", "unEffective"
			}, new Object[]{
					1, 1
			}).where("_id", "=", xieche.get_id());
			Log.i(TAG, "把单号设置无效:" + paijian.getWaybill());
			// Stops at the first failed update and inserts nothing. Rows updated in earlier
			// iterations keep their new flags.
			if (!mDbExecutor.execute(updateSql)) {
				toast("数据库更新重复单发生异常");
				sm.playFailureSound();
				return;
			}

		}
		// isRepeat is 1 even when the query found no earlier rows, because every record saved in
		// repeat mode carries it.
		paijian.setIsRepeat(1);
		paijian.setUnEffective(0);
		saveToDBXieChe(paijian);
	}

	/**
	 * Repeat mode for delivery: earlier Paijian rows with this waybill are flagged 1/1 one by one
	 * before the new record is saved as 1/0.
	 */
	private void saveRepeatToPaiJian(Paijian paijian) {
		Sql sql = SqlFactory.find(Paijian.class).where("waybill", "=", paijian.getWaybill());
		System.out.println(TAG + ">" + sql);
		System.out.println(TAG + ">" + sql.getBindValues());

		List<Paijian> list = mDbExecutor.executeQuery(sql);

		for (int i = 0; i < list.size(); i++) {
			Paijian fajian = list.get(i);
			WhereSql updateSql = SqlFactory.update(Paijian.class, new String[]{
					"isRepeat", "unEffective"
			}, new Object[]{
					1, 1
			}).where("_id", "=", fajian.get_id());
			Log.i(TAG, "把单号设置无效:" + paijian.getWaybill());
			if (!mDbExecutor.execute(updateSql)) {
				sm.playFailureSound();
				toast("数据库更新重复单发生异常");
				return;
			}

		}
		paijian.setIsRepeat(1);
		paijian.setUnEffective(0);
		saveToDBPaijian(paijian);
	}

	/**
	 * Repeat mode for arrival-delivery, using the same supersede sequence on the DaoPaijian table.
	 */
	private void saveRepeatToDaoPaiJian(DaoPaijian paijian) {
		Sql sql = SqlFactory.find(DaoPaijian.class).where("waybill", "=", paijian.getWaybill());
		System.out.println(TAG + ">" + sql);
		System.out.println(TAG + ">" + sql.getBindValues());

		List<DaoPaijian> list = mDbExecutor.executeQuery(sql);

		for (int i = 0; i < list.size(); i++) {
			DaoPaijian daopaijian = list.get(i);
			WhereSql updateSql = SqlFactory.update(DaoPaijian.class, new String[]{
					"isRepeat", "unEffective"
			}, new Object[]{
					1, 1
			}).where("_id", "=", daopaijian.get_id());
			Log.i(TAG, "把单号设置无效:" + paijian.getWaybill());
			if (!mDbExecutor.execute(updateSql)) {
				sm.playFailureSound();
				toast("数据库更新重复单发生异常");
				return;
			}

		}
		paijian.setIsRepeat(1);
		paijian.setUnEffective(0);
		saveToDBDaoPaijian(paijian);
	}

	/**
	 * Repeat mode for holding; each earlier Liuche row is updated by its _id, so duplicate waybill
	 * rows are handled one at a time.
	 */
	private void saveRepeatToLiuChe(Liuche liuche) {
		Sql sql = SqlFactory.find(Liuche.class).where("waybill", "=", liuche.getWaybill());
		System.out.println(TAG + ">" + sql);
		System.out.println(TAG + ">" + sql.getBindValues());

		List<Liuche> list = mDbExecutor.executeQuery(sql);

		for (int i = 0; i < list.size(); i++) {
			Liuche liu = list.get(i);
			WhereSql updateSql = SqlFactory.update(Liuche.class, new String[]{
					"isRepeat", "unEffective"
			}, new Object[]{
					1, 1
			}).where("_id", "=", liu.get_id());
			Log.i(TAG, "把单号设置无效:" + liuche.getWaybill());
			if (!mDbExecutor.execute(updateSql)) {
				toast("数据库更新重复单发生异常");
				sm.playFailureSound();
				return;
			}

		}
		liuche.setIsRepeat(1);
		liuche.setUnEffective(0);
		saveToDBLiuChe(liuche);
	}

	/**
	 * Repeat mode for loading, superseding earlier Zhuangche rows before the new one is saved.
	 */
	private void saveRepeatToZhuangCheJian(Zhuangche zhuangche) {
		Sql sql = SqlFactory.find(Zhuangche.class).where("waybill", "=", zhuangche.getWaybill());
		System.out.println(TAG + ">" + sql);
		System.out.println(TAG + ">" + sql.getBindValues());

		List<Zhuangche> list = mDbExecutor.executeQuery(sql);

		for (int i = 0; i < list.size(); i++) {
			Zhuangche zccj = list.get(i);
			WhereSql updateSql = SqlFactory.update(Zhuangche.class, new String[]{
					"isRepeat", "unEffective"
			}, new Object[]{
					1, 1
			}).where("_id", "=", zccj.get_id());
			Log.i(TAG, "把单号设置无效:" + zccj.getWaybill());
			if (!mDbExecutor.execute(updateSql)) {
				toast("数据库更新重复单发生异常");
				sm.playFailureSound();
				return;
			}

		}
		zhuangche.setIsRepeat(1);
		zhuangche.setUnEffective(0);
		saveToDBZhuangChejian(zhuangche);
	}

	/**
	 * Repeat mode for arrival. The new record continues to saveToDBDaojian, which may still wait
	 * for the online piece query before inserting.
	 */
	private void saveRepeatToDaoJian(Daojian daojian) {
		Sql sql = SqlFactory.find(Daojian.class).where("waybill", "=", daojian.getWaybill());
		System.out.println(TAG + ">" + sql);
		System.out.println(TAG + ">" + sql.getBindValues());

		List<Daojian> list = mDbExecutor.executeQuery(sql);

		for (int i = 0; i < list.size(); i++) {
			Daojian daoji = list.get(i);
			WhereSql updateSql = SqlFactory.update(Daojian.class, new String[]{
					"isRepeat", "unEffective"
			}, new Object[]{
					1, 1
			}).where("_id", "=", daoji.get_id());
			Log.i(TAG, "把单号设置无效:" + daoji.getWaybill());
			if (!mDbExecutor.execute(updateSql)) {
				sm.playFailureSound();
				toast("数据库更新重复单发生异常");
				return;
			}

		}
		daojian.setIsRepeat(1);
		daojian.setUnEffective(0);
		saveToDBDaojian(daojian);
	}

	/**
	 * Same supersede logic for 3 kg arrivals, without the debug printing of the query.
	 */
	private void saveRepeatTo3KgDaoJian(ThreeKgDaojian daojian) {
		FindSql sql = SqlFactory.find(ThreeKgDaojian.class).where("waybill", "=", daojian.getWaybill());
		List<ThreeKgDaojian> list = mDbExecutor.executeQuery(sql);

		for (int i = 0; i < list.size(); i++) {
			ThreeKgDaojian daoji = list.get(i);
			WhereSql updateSql = SqlFactory.update(ThreeKgDaojian.class, new String[]{
					"isRepeat", "unEffective"
			}, new Object[]{
					1, 1
			}).where("_id", "=", daoji.get_id());
			if (!mDbExecutor.execute(updateSql)) {
				sm.playFailureSound();
				toast("数据库更新重复单发生异常");
				return;
			}
		}
		daojian.setIsRepeat(1);
		daojian.setUnEffective(0);
		saveToDB3KgDaojian(daojian);
	}

	/**
	 * Same supersede logic for the BigDaojian table.
	 */
	private void saveRepeatToBigDaoJian(BigDaojian daojian) {
		FindSql sql = SqlFactory.find(BigDaojian.class).where("waybill", "=", daojian.getWaybill());
		List<BigDaojian> list = mDbExecutor.executeQuery(sql);

		for (int i = 0; i < list.size(); i++) {
			BigDaojian daoji = list.get(i);
			WhereSql updateSql = SqlFactory.update(BigDaojian.class, new String[]{
					"isRepeat", "unEffective"
			}, new Object[]{
					1, 1
			}).where("_id", "=", daoji.get_id());
			if (!mDbExecutor.execute(updateSql)) {
				sm.playFailureSound();
				toast("数据库更新重复单发生异常");
				return;
			}
		}
		daojian.setIsRepeat(1);
		daojian.setUnEffective(0);
		saveToDBBigDaojian(daojian);
	}

	/**
	 * Same supersede logic for the ErrDaojian table.
	 */
	private void saveRepeatToErrDaoJian(ErrDaojian daojian) {
		FindSql sql = SqlFactory.find(ErrDaojian.class).where("waybill", "=", daojian.getWaybill());
		List<ErrDaojian> list = mDbExecutor.executeQuery(sql);

		for (int i = 0; i < list.size(); i++) {
			ErrDaojian daoji = list.get(i);
			WhereSql updateSql = SqlFactory.update(ErrDaojian.class, new String[]{
					"isRepeat", "unEffective"
			}, new Object[]{
					1, 1
			}).where("_id", "=", daoji.get_id());
			if (!mDbExecutor.execute(updateSql)) {
				sm.playFailureSound();
				toast("数据库更新重复单发生异常");
				return;
			}
		}
		daojian.setIsRepeat(1);
		daojian.setUnEffective(0);
		saveToDBErrDaojian(daojian);
	}

	/**
	 * Same supersede logic for fast arrivals, logging each row as it is invalidated.
	 */
	private void saveRepeatToFastDaoJian(FastDaojian daojian) {
		Sql sql = SqlFactory.find(FastDaojian.class).where("waybill", "=", daojian.getWaybill());
		System.out.println(TAG + ">" + sql);
		System.out.println(TAG + ">" + sql.getBindValues());

		List<FastDaojian> list = mDbExecutor.executeQuery(sql);

		for (int i = 0; i < list.size(); i++) {
			FastDaojian daoji = list.get(i);
			WhereSql updateSql = SqlFactory.update(FastDaojian.class, new String[]{
					"isRepeat", "unEffective"
			}, new Object[]{
					1, 1
			}).where("_id", "=", daoji.get_id());
			Log.i(TAG, "把单号设置无效:" + daoji.getWaybill());
			if (!mDbExecutor.execute(updateSql)) {
				sm.playFailureSound();
				toast("数据库更新重复单发生异常");
				return;
			}

		}
		daojian.setIsRepeat(1);
		daojian.setUnEffective(0);
		saveToDBFastDaojian(daojian);
	}

	/**
	 * Repeat mode for dispatch. Unlike the other repeat paths, a failed update here also stops
	 * automatic continued scanning.
	 */
	private void saveRepeatToFaJian(Fajian fajian) {
		Sql sql = SqlFactory.find(Fajian.class).where("waybill", "=", fajian.getWaybill());
		System.out.println(TAG + ">" + sql);
		System.out.println(TAG + ">" + sql.getBindValues());

		List<Fajian> list = mDbExecutor.executeQuery(sql);
		for (int i = 0; i < list.size(); i++) {
			Fajian fajian1 = list.get(i);
			WhereSql updateSql = SqlFactory.update(Fajian.class, new String[]{
					"isRepeat", "unEffective"
			}, new Object[]{
					1, 1
			}).where("_id", "=", fajian1.get_id());
			Log.i(TAG, "把单号设置无效:" + fajian1.getWaybill());
			if (!mDbExecutor.execute(updateSql)) {
				toast("数据库更新重复单发生异常");
				sm.playFailureSound();
				blScanNext = 0;
				return;
			}
		}
		fajian.setIsRepeat(1);
		fajian.setUnEffective(0);
		saveToDBFajian(fajian);
	}

	/**
	 * The duplicate test counts only rows whose uploadResultCode is "0", the same value the upload
	 * trigger counts. A waybill whose earlier row has any other uploadResultCode can therefore be
	 * scanned again.
	 */
	private void saveNoRepeatToDBFajian(Fajian fajian) {
		/**
		 * 禁止重复扫描,不保存数据
		 */
		FindSql sql = SqlFactory.find(Fajian.class).where("waybill=? and uploadResultCode=?", new Object[]{fajian.getWaybill(), "0"});
		List<Fajian> list = mDbExecutor.executeQuery(sql);
		if (list.size() > 0) {
			sm.playFailureSound();
			toast(fajian.getWaybill() + getString(R.string.canot_repeteat_scan));
			blScanNext = 0;
			return;
		}

		fajian.setIsRepeat(0);
		fajian.setUnEffective(0);
		saveToDBFajian(fajian);
	}

	/**
	 * For unloading, the duplicate test matches on the waybill alone, so any stored row blocks a
	 * new scan whatever its upload state.
	 */
	private void saveNoRepeatToDBXieChe(Xieche paijian) {
		FindSql sql = SqlFactory.find(Xieche.class).where("waybill", "=", paijian.getWaybill());

		List<Xieche> list = mDbExecutor.executeQuery(sql);
		if (list.size() > 0) {
			toast(paijian.getWaybill() + getString(R.string.canot_repeteat_scan));
			sm.playFailureSound();
			return;
		}

		paijian.setIsRepeat(0);
		paijian.setUnEffective(0);
		saveToDBXieChe(paijian);
	}

	/**
	 * For arrival, a duplicate is only a row with this waybill and uploadResultCode "0"; rows with
	 * other result codes do not block the scan.
	 */
	private void saveNoRepeatToDBDaojian(Daojian daojian) {
		FindSql sql = SqlFactory.find(Daojian.class).where("waybill=? and uploadResultCode=?", new Object[]{daojian.getWaybill(), "0"});

		List<Daojian> list = mDbExecutor.executeQuery(sql);
		if (list.size() > 0) {
			toast(daojian.getWaybill() + getString(R.string.canot_repeteat_scan));
			sm.playFailureSound();
			return;
		}
		daojian.setIsRepeat(0);
		daojian.setUnEffective(0);
		saveToDBDaojian(daojian);
	}

	/**
	 * Same uploadResultCode-filtered duplicate test on the ThreeKgDaojian table.
	 */
	private void saveNoRepeatToDB3KgDaojian(ThreeKgDaojian daojian) {
		FindSql sql = SqlFactory.find(ThreeKgDaojian.class).where("waybill=? and uploadResultCode=?", new Object[]{daojian.getWaybill(), "0"});

		List<ThreeKgDaojian> list = mDbExecutor.executeQuery(sql);
		if (list.size() > 0) {
			toast(daojian.getWaybill() + getString(R.string.canot_repeteat_scan));
			sm.playFailureSound();
			return;
		}

		daojian.setIsRepeat(0);
		daojian.setUnEffective(0);
		saveToDB3KgDaojian(daojian);
	}

	/**
	 * Same uploadResultCode-filtered duplicate test on the BigDaojian table.
	 */
	private void saveNoRepeatToDBBigDaojian(BigDaojian daojian) {
		FindSql sql = SqlFactory.find(BigDaojian.class).where("waybill=? and uploadResultCode=?", new Object[]{daojian.getWaybill(), "0"});

		List<BigDaojian> list = mDbExecutor.executeQuery(sql);
		if (list.size() > 0) {
			toast(daojian.getWaybill() + getString(R.string.canot_repeteat_scan));
			sm.playFailureSound();
			return;
		}

		daojian.setIsRepeat(0);
		daojian.setUnEffective(0);
		saveToDBBigDaojian(daojian);
	}

	/**
	 * Same uploadResultCode-filtered duplicate test on the ErrDaojian table.
	 */
	private void saveNoRepeatToDBErrDaojian(ErrDaojian daojian) {
		FindSql sql = SqlFactory.find(ErrDaojian.class).where("waybill=? and uploadResultCode=?", new Object[]{daojian.getWaybill(), "0"});

		List<ErrDaojian> list = mDbExecutor.executeQuery(sql);
		if (list.size() > 0) {
			toast(daojian.getWaybill() + getString(R.string.canot_repeteat_scan));
			sm.playFailureSound();
			return;
		}

		daojian.setIsRepeat(0);
		daojian.setUnEffective(0);
		saveToDBErrDaojian(daojian);
	}

	/**
	 * Same uploadResultCode-filtered duplicate test on the FastDaojian table.
	 */
	private void saveNoRepeatToDBFastDaojian(FastDaojian daojian) {
		FindSql sql = SqlFactory.find(FastDaojian.class).where("waybill=? and uploadResultCode=?", new Object[]{daojian.getWaybill(), "0"});

		List<FastDaojian> list = mDbExecutor.executeQuery(sql);
		if (list.size() > 0) {
			toast(daojian.getWaybill() + getString(R.string.canot_repeteat_scan));
			sm.playFailureSound();
			return;
		}

		daojian.setIsRepeat(0);
		daojian.setUnEffective(0);
		saveToDBFastDaojian(daojian);
	}

	/**
	 * For loading, the duplicate test matches on the waybill alone, regardless of upload state.
	 */
	private void saveNoRepeatToDBZhuangChejian(Zhuangche zhuangche) {
		FindSql sql = SqlFactory.find(Zhuangche.class).where("waybill", "=", zhuangche.getWaybill());

		List<Zhuangche> list = mDbExecutor.executeQuery(sql);
		if (list.size() > 0) {
			toast(zhuangche.getWaybill() + getString(R.string.canot_repeteat_scan));
			sm.playFailureSound();
			return;
		}
		zhuangche.setIsRepeat(0);
		zhuangche.setUnEffective(0);
		saveToDBZhuangChejian(zhuangche);
	}

	/**
	 * For delivery, any stored row with this waybill blocks the scan.
	 */
	private void saveNoRepeatToDBPaijian(Paijian paijian) {
		/**
		 * 禁止重复扫描,不保存数据
		 */
		FindSql sql = SqlFactory.find(Paijian.class).where("waybill", "=", paijian.getWaybill());

		List<Paijian> list = mDbExecutor.executeQuery(sql);
		if (list.size() > 0) {
			sm.playFailureSound();
			toast(paijian.getWaybill() + getString(R.string.canot_repeteat_scan));
			return;
		}

		paijian.setIsRepeat(0);
		paijian.setUnEffective(0);
		saveToDBPaijian(paijian);
	}

	/**
	 * For arrival-delivery, any stored row with this waybill blocks the scan.
	 */
	private void saveNoRepeatToDBDaoPaijian(DaoPaijian paijian) {
		FindSql sql = SqlFactory.find(DaoPaijian.class).where("waybill", "=", paijian.getWaybill());

		List<DaoPaijian> list = mDbExecutor.executeQuery(sql);
		if (list.size() > 0) {
			sm.playFailureSound();
			toast(paijian.getWaybill() + getString(R.string.canot_repeteat_scan));
			return;
		}

		paijian.setIsRepeat(0);
		paijian.setUnEffective(0);
		saveToDBDaoPaijian(paijian);
	}

	/**
	 * For holding, any stored row with this waybill blocks the scan.
	 */
	private void saveNoRepeatToDBLiuChe(Liuche liuche) {
		/**
		 * 禁止重复扫描,不保存数据
		 */
		FindSql sql = SqlFactory.find(Liuche.class).where("waybill", "=", liuche.getWaybill());
		List<Liuche> list = mDbExecutor.executeQuery(sql);
		if (list.size() > 0) {
			toast(liuche.getWaybill() + getString(R.string.canot_repeteat_scan));
			sm.playFailureSound();
			return;
		}
		liuche.setIsRepeat(0);
		liuche.setUnEffective(0);
		saveToDBLiuChe(liuche);
	}

	private void saveToDBFajian(Fajian fajian) {
		// One currentTimeMillis value feeds the timestamp, the formatted date-time and the day
		// value, so all three agree. The user is stamped before the empty-waybill check.
		long l = System.currentTimeMillis();
		fajian.setTimeStamps(l);
		fajian.setDateTime(JGDateUtils.convertString(l));
		fajian.setTodayTime(JGDateUtils.convertInt(l));
		fajian.setScanUserCode(getUser_2().getEmpCode());
		fajian.setScanUserName(getUser_2().getEmpName());
		if (fajian.getWaybill().equals("")) {//单号为空时不写入数据库
			blScanNext = 0;//不允许自动继续扫描
			return;
		}
		boolean aBoolean = getSP().getBoolean(JGConfig.IS_FJLJ_SCAN, false);//是否发件对比扫描
		// With IS_FJLJ_SCAN on and the device online, the insert is deferred to getBillData's
		// callback. That route goes to insterFajianBean, which never looks at the stored nextSite.
		if (aBoolean && !aLoginBoolean) {
			billQueryStartTime = System.currentTimeMillis();
			showLoading("对比扫描。。。");
			getBillData(fajian);
		} else {//不需要获取单号信息
			//判断是否与上次保存的时候的下一站一致
			String nextSiteSp = getSP().getString("nextSite", "");
			Log.i("zs", "nextSite===" + nextSiteSp);
			if (!nextSiteSp.equals("") && !nextSiteSp.equals(fajian.getNextSite())) {
				blScanNext = 0;//不允许自动继续扫描
				toast("保存的下一站与界面所选下一站存在不同，请退出该界面重新进入操作");
				getEditor().putString("nextSite", "").commit();
				sm.playFailureSound();
			} else {
				if (mDbExecutor.insert(fajian)) {
					getEditor().putString("nextSite", "").commit();
					blScanNext = 0;//不允许自动继续扫描
					Log.e(TAG, getString(R.string.bill_code) + "发件:" + fajian.getWaybill() + getString(R.string.database_save_success) + "nextSiteSp=" + nextSiteSp + "   faj.getNextSite()=" + fajian.getNextSite());
					if (!bIsrepearScan)
						toast(fajian.getWaybill() + getString(R.string.data_save_successful));
					sm.playSuccessSound();
					nofityFajianSuccess(fajian);
				}
			}
		}
	}

	/**
	 * Inserts the dispatch record. When the server reports more than one piece for the bill, it
	 * also keeps a local ScanControlBean with scanType 0 that counts the pieces not yet scanned.
	 */
	private void insterFajianBean(final Fajian fajian, ScanControlBean scanBean) {
		blScanNext = 0;//不允许自动继续扫描
		if (mDbExecutor.insert(fajian)) {
			Log.e(TAG, getString(R.string.bill_code) + "发件:" + fajian.getWaybill() + getString(R.string.database_save_success));
			if (!bIsrepearScan)
				toast(fajian.getWaybill() + getString(R.string.data_save_successful));
			sm.playSuccessSound();
			final long endTime = System.currentTimeMillis();
			if (scanBean != null) {
				// Single-piece bills and a null scanBean skip piece tracking. For a 3-piece bill
				// the first scan inserts NOT_SCAN_PIECE_NUMBER 2 with bill_code_sub A1; the second
				// updates it to 1 and A1;A2; the third to 0 and A1;A2;A3.
				if (scanBean.getPIECE_NUMBER() > 1) {
					// The lookup uses the BILL_CODE returned by the server, so scanning a sub-bill
					// code still counts against its main bill's row. scanType 0 keeps dispatch
					// counts apart from arrival counts, which use 1.
					FindSql findSql = SqlFactory.find(ScanControlBean.class).where("BILL_CODE", "=", scanBean.getBILL_CODE()).and("scanType", "=", 0);
					List<ScanControlBean> scanControlBeans = mDbExecutor.executeQuery(findSql);
					if (scanControlBeans != null && scanControlBeans.size() > 0) {
						int not_scan_piece_number = scanControlBeans.get(0).getNOT_SCAN_PIECE_NUMBER() - 1;
						String bill_sub_code = scanControlBeans.get(0).getBill_code_sub();
						WhereSql where1 = SqlFactory.update(ScanControlBean.class, new String[]{"NOT_SCAN_PIECE_NUMBER", "dateTime", "bill_code_sub"}, new Object[]{not_scan_piece_number, fajian.getDateTime(), bill_sub_code + ";" + fajian.getWaybill()}).where("BILL_CODE", "=", scanBean.getBILL_CODE()).and("scanType", "=", 0);
						mDbExecutor.execute(where1);
					} else {
						scanBean.setScanSite(getUser_2().getSiteName());
						scanBean.setScanSiteCode(getUser_2().getSiteCode());
						scanBean.setScanUserName(getUser_2().getEmpName());
						scanBean.setScanUserCode(getUser_2().getEmpCode());
						scanBean.setScanType(0);
						scanBean.setNOT_SCAN_PIECE_NUMBER(scanBean.getPIECE_NUMBER() - 1);
						scanBean.setDateTime(fajian.getDateTime());
						scanBean.setBill_code_sub(fajian.getWaybill());
						mDbExecutor.insert(scanBean);
					}
				}
			}
			nofityFajianSuccess(fajian);
			// After each successful insert, counts dispatch rows with uploadResultCode 0. At 50 or
			// more, AutoUpdataService is started with upload_now, and it is started again after
			// every further insert while the count stays at or above 50.
			long count = mDbExecutor.count(Fajian.class, "uploadResultCode=?", new Object[]{0});
			if (count >= 50) {
				Intent intentAuto = new Intent(this, AutoUpdataService.class);
				intentAuto.putExtra("upload_now", true);
				// From Android O, a service launched with startForegroundService must promote
				// itself with startForeground within the platform's time limit.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					context.startForegroundService(intentAuto);
				} else {
					context.startService(intentAuto);
				}
			}
		} else {
			sm.playFailureSound();
		}
	}

	/**
	 * Delivery save: same time and user stamping as dispatch, with no online step and no upload
	 * trigger. An empty waybill returns without any sound.
	 */
	private void saveToDBPaijian(Paijian paijian) {
		long l = System.currentTimeMillis();
		paijian.setTimeStamps(l);
		paijian.setDateTime(JGDateUtils.convertString(l));
		paijian.setTodayTime(JGDateUtils.convertInt(l));
		paijian.setScanUserCode(getUser_2().getEmpCode());
		paijian.setScanUserName(getUser_2().getEmpName());
		if (paijian.getWaybill().equals("")) {//单号为空时不写入数据库
			return;
		}
		if (mDbExecutor.insert(paijian)) {
			Log.e(TAG, getString(R.string.bill_code) + "派件:" + paijian.getWaybill() + getString(R.string.database_save_success));
			if (!bIsrepearScan)
				toast(paijian.getWaybill() + getString(R.string.data_save_successful));
			sm.playSuccessSound();
			nofityPaijianSuccess(paijian);
		} else {
			sm.playFailureSound();
		}
	}

	/**
	 * Arrival-delivery save follows the delivery pattern and calls nofityDaoPaijianSuccess on
	 * success.
	 */
	private void saveToDBDaoPaijian(DaoPaijian paijian) {
		long l = System.currentTimeMillis();
		paijian.setTimeStamps(l);
		paijian.setDateTime(JGDateUtils.convertString(l));
		paijian.setTodayTime(JGDateUtils.convertInt(l));
		paijian.setScanUserCode(getUser_2().getEmpCode());
		paijian.setScanUserName(getUser_2().getEmpName());
		if (paijian.getWaybill().equals("")) {//单号为空时不写入数据库
			return;
		}
		if (mDbExecutor.insert(paijian)) {
			Log.e(TAG, getString(R.string.bill_code) + "到派件:" + paijian.getWaybill() + getString(R.string.database_save_success));
			if (!bIsrepearScan)
				toast(paijian.getWaybill() + getString(R.string.data_save_successful));
			sm.playSuccessSound();
			nofityDaoPaijianSuccess(paijian);
		} else {
			sm.playFailureSound();
		}
	}

	/**
	 * Unloading save follows the same pattern and calls nofityXieCheSuccess on success.
	 */
	private void saveToDBXieChe(Xieche paijian) {
		long l = System.currentTimeMillis();
		paijian.setTimeStamps(l);
		paijian.setDateTime(JGDateUtils.convertString(l));
		paijian.setTodayTime(JGDateUtils.convertInt(l));
		paijian.setScanUserCode(getUser_2().getEmpCode());
		paijian.setScanUserName(getUser_2().getEmpName());
		if (paijian.getWaybill().equals("")) {//单号为空时不写入数据库
			return;
		}
		if (mDbExecutor.insert(paijian)) {
			Log.e(TAG, getString(R.string.bill_code) + "卸车:" + paijian.getWaybill() + getString(R.string.database_save_success));
			if (!bIsrepearScan)
				toast(paijian.getWaybill() + getString(R.string.data_save_successful));
			sm.playSuccessSound();
			nofityXieCheSuccess(paijian);
		} else {
			sm.playFailureSound();
		}
	}

	/**
	 * Arrival save. Online, the insert waits for getBillDataToDaojian so piece tracking can use
	 * the server's piece number. Offline, the record is inserted at once with no tracking.
	 */
	private void saveToDBDaojian(Daojian daojian) {
		long l = System.currentTimeMillis();
		daojian.setTimeStamps(l);
		daojian.setDateTime(JGDateUtils.convertString(l));
		daojian.setTodayTime(JGDateUtils.convertInt(l));
		daojian.setScanUserCode(getUser_2().getEmpCode());
		daojian.setScanUserName(getUser_2().getEmpName());
		if (daojian.getWaybill().equals("")) {//单号为空时不写入数据库
			return;
		}
		//在线时先查询单号件数信息再保存
		if (!aLoginBoolean) {
			getBillDataToDaojian(daojian);
		} else {
			insterDaoJianBean(daojian, null);
		}
	}

	/**
	 * Arrival counterpart of insterFajianBean. Its piece counter uses scanType 1, and blScanNext
	 * is left unchanged.
	 */
	private void insterDaoJianBean(final Daojian daojian, ScanControlBean scanBean) {
		if (mDbExecutor.insert(daojian)) {
			Log.e(TAG, getString(R.string.bill_code) + "到件:" + daojian.getWaybill() + getString(R.string.database_save_success));
			if (!bIsrepearScan)
				toast(daojian.getWaybill() + getString(R.string.data_save_successful));
			sm.playSuccessSound();
			if (scanBean != null) {
				if (scanBean.getPIECE_NUMBER() > 1) {
					FindSql findSql = SqlFactory.find(ScanControlBean.class).where("BILL_CODE", "=", scanBean.getBILL_CODE()).and("scanType", "=", 1);
					List<ScanControlBean> scanControlBeans = mDbExecutor.executeQuery(findSql);
					if (scanControlBeans != null && scanControlBeans.size() > 0) {
						int not_scan_piece_number = scanControlBeans.get(0).getNOT_SCAN_PIECE_NUMBER() - 1;
						String bill_sub_code = scanControlBeans.get(0).getBill_code_sub();
						WhereSql where1 = SqlFactory.update(ScanControlBean.class, new String[]{"NOT_SCAN_PIECE_NUMBER", "dateTime", "bill_code_sub"}, new Object[]{not_scan_piece_number, daojian.getDateTime(), bill_sub_code + ";" + daojian.getWaybill()}).where("BILL_CODE", "=", scanBean.getBILL_CODE()).and("scanType", "=", 1);
						mDbExecutor.execute(where1);
					} else {
						scanBean.setScanSite(getUser_2().getSiteName());
						scanBean.setScanSiteCode(getUser_2().getSiteCode());
						scanBean.setScanUserName(getUser_2().getEmpName());
						scanBean.setScanUserCode(getUser_2().getEmpCode());
						scanBean.setScanType(1);
						scanBean.setNOT_SCAN_PIECE_NUMBER(scanBean.getPIECE_NUMBER() - 1);
						scanBean.setDateTime(daojian.getDateTime());
						scanBean.setBill_code_sub(daojian.getWaybill());
						mDbExecutor.insert(scanBean);
					}
				}
			}
			nofityDaojianSuccess(daojian);
			// The threshold counts only rows in the Daojian table; each arrival variant counts its
			// own table.
			long count = mDbExecutor.count(Daojian.class, "uploadResultCode=?", new Object[]{0});
			if (count >= 50 ) {
				Intent intentAuto = new Intent(this, AutoUpdataService.class);
				intentAuto.putExtra("upload_now", true);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					context.startForegroundService(intentAuto);
				} else {
					context.startService(intentAuto);
				}
			}
		} else {
			sm.playFailureSound();
		}
	}

	/**
	 * 3 kg arrivals have no online piece query. The insert happens at once, followed by the 50-row
	 * upload trigger counted on ThreeKgDaojian rows only.
	 */
	private void saveToDB3KgDaojian(ThreeKgDaojian daojian) {
		long l = System.currentTimeMillis();
		daojian.setTimeStamps(l);
		daojian.setDateTime(JGDateUtils.convertString(l));
		daojian.setTodayTime(JGDateUtils.convertInt(l));
		daojian.setScanUserCode(getUser_2().getEmpCode());
		daojian.setScanUserName(getUser_2().getEmpName());
		if (daojian.getWaybill().equals("")) {//单号为空时不写入数据库
			return;
		}

		if (mDbExecutor.insert(daojian)) {
			Log.e(TAG, getString(R.string.bill_code) + "2KG到件:" + daojian.getWaybill() + getString(R.string.database_save_success));
			if (!bIsrepearScan)
				toast(daojian.getWaybill() + getString(R.string.data_save_successful));
			sm.playSuccessSound();
			nofity3KgDaojianSuccess(daojian);
			long count = mDbExecutor.count(ThreeKgDaojian.class, "uploadResultCode=?", new Object[]{0});
			if (count >= 50) {
				Intent intentAuto = new Intent(this, AutoUpdataService.class);
				intentAuto.putExtra("upload_now", true);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					context.startForegroundService(intentAuto);
				} else {
					context.startService(intentAuto);
				}
			}
		} else {
			sm.playFailureSound();
		}
	}

	/**
	 * Large-item arrivals are inserted at once, and the upload trigger counts BigDaojian rows.
	 */
	private void saveToDBBigDaojian(BigDaojian daojian) {
		long l = System.currentTimeMillis();
		daojian.setTimeStamps(l);
		daojian.setDateTime(JGDateUtils.convertString(l));
		daojian.setTodayTime(JGDateUtils.convertInt(l));
		daojian.setScanUserCode(getUser_2().getEmpCode());
		daojian.setScanUserName(getUser_2().getEmpName());
		if (daojian.getWaybill().equals("")) {//单号为空时不写入数据库
			return;
		}

		if (mDbExecutor.insert(daojian)) {
			Log.e(TAG, getString(R.string.bill_code) + "大件到件:" + daojian.getWaybill() + getString(R.string.database_save_success));
			if (!bIsrepearScan)
				toast(daojian.getWaybill() + getString(R.string.data_save_successful));
			sm.playSuccessSound();
			nofityBigDaojianSuccess(daojian);
			long count = mDbExecutor.count(BigDaojian.class, "uploadResultCode=?", new Object[]{0});
			if (count >= 50) {
				Intent intentAuto = new Intent(this, AutoUpdataService.class);
				intentAuto.putExtra("upload_now", true);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					context.startForegroundService(intentAuto);
				} else {
					context.startService(intentAuto);
				}
			}
		} else {
			sm.playFailureSound();
		}
	}

	/**
	 * Irregular-item arrivals are inserted at once, and the upload trigger counts ErrDaojian rows.
	 */
	private void saveToDBErrDaojian(ErrDaojian daojian) {
		long l = System.currentTimeMillis();
		daojian.setTimeStamps(l);
		daojian.setDateTime(JGDateUtils.convertString(l));
		daojian.setTodayTime(JGDateUtils.convertInt(l));
		daojian.setScanUserCode(getUser_2().getEmpCode());
		daojian.setScanUserName(getUser_2().getEmpName());
		if (daojian.getWaybill().equals("")) {//单号为空时不写入数据库
			return;
		}

		if (mDbExecutor.insert(daojian)) {
			Log.e(TAG, getString(R.string.bill_code) + "异形件到件:" + daojian.getWaybill() + getString(R.string.database_save_success));
			if (!bIsrepearScan)
				toast(daojian.getWaybill() + getString(R.string.data_save_successful));
			sm.playSuccessSound();
			nofityErrDaojianSuccess(daojian);
			long count = mDbExecutor.count(ErrDaojian.class, "uploadResultCode=?", new Object[]{0});
			if (count >= 50) {
				Intent intentAuto = new Intent(this, AutoUpdataService.class);
				intentAuto.putExtra("upload_now", true);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					context.startForegroundService(intentAuto);
				} else {
					context.startService(intentAuto);
				}
			}
		} else {
			sm.playFailureSound();
		}
	}

	/**
	 * Fast arrivals are inserted at once, and the upload trigger counts FastDaojian rows.
	 */
	private void saveToDBFastDaojian(FastDaojian daojian) {
		long l = System.currentTimeMillis();
		daojian.setTimeStamps(l);
		daojian.setDateTime(JGDateUtils.convertString(l));
		daojian.setTodayTime(JGDateUtils.convertInt(l));
		daojian.setScanUserCode(getUser_2().getEmpCode());
		daojian.setScanUserName(getUser_2().getEmpName());
		if (daojian.getWaybill().equals("")) {//单号为空时不写入数据库
			return;
		}
		if (mDbExecutor.insert(daojian)) {
			Log.e(TAG, getString(R.string.bill_code) + "快速到件:" + daojian.getWaybill() + getString(R.string.database_save_success));
			if (!bIsrepearScan)
				toast(daojian.getWaybill() + getString(R.string.data_save_successful));
			sm.playSuccessSound();
			nofityFastDaojianSuccess(daojian);
			long count = mDbExecutor.count(FastDaojian.class, "uploadResultCode=?", new Object[]{0});
			if (count >= 50) {
				Intent intentAuto = new Intent(this, AutoUpdataService.class);
				intentAuto.putExtra("upload_now", true);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					context.startForegroundService(intentAuto);
				} else {
					context.startService(intentAuto);
				}
			}
		} else {
			sm.playFailureSound();
		}
	}

	/**
	 * Loading save: stamping and insert only, with no upload trigger.
	 */
	private void saveToDBZhuangChejian(Zhuangche zhuangche) {
		long l = System.currentTimeMillis();
		zhuangche.setTimeStamps(l);
		zhuangche.setDateTime(JGDateUtils.convertString(l));
		zhuangche.setTodayTime(JGDateUtils.convertInt(l));
		zhuangche.setScanUserCode(getUser_2().getEmpCode());
		zhuangche.setScanUserName(getUser_2().getEmpName());
		if (zhuangche.getWaybill().equals("")) {//单号为空时不写入数据库
			return;
		}
		if (mDbExecutor.insert(zhuangche)) {
			Log.e(TAG, getString(R.string.bill_code) + "装车:" + zhuangche.getWaybill() + getString(R.string.database_save_success));
			if (!bIsrepearScan)
				toast(zhuangche.getWaybill() + getString(R.string.data_save_successful));
			sm.playSuccessSound();
			nofityZhuangChejianSuccess(zhuangche);
		} else {
			sm.playFailureSound();
		}
	}

	/**
	 * Holding save; an empty waybill returns silently, as in the other save methods.
	 */
	private void saveToDBLiuChe(Liuche liuche) {
		long l = System.currentTimeMillis();
		liuche.setTimeStamps(l);
		liuche.setDateTime(JGDateUtils.convertString(l));
		liuche.setTodayTime(JGDateUtils.convertInt(l));
		liuche.setScanUserCode(getUser_2().getEmpCode());
		liuche.setScanUserName(getUser_2().getEmpName());
		if (liuche.getWaybill().equals("")) {
			return;
		}
		if (mDbExecutor.insert(liuche)) {
			Log.e(TAG, getString(R.string.bill_code) + "留仓:" + liuche.getWaybill() + getString(R.string.database_save_success));
			if (!bIsrepearScan)
				toast(liuche.getWaybill() + getString(R.string.data_save_successful));
			sm.playSuccessSound();
			nofityLiuCheSuccess(liuche);
		} else {
			sm.playFailureSound();
		}
	}

	/**
	 * Signing entry point; checkBill dispatches it on the label 签收.
	 */
	public void saveWaybillQianshou(Qianshoujian qianshoujian) {
		if (isLuDan && !aLoginBoolean) {
			checkBill(qianshoujian.getWaybill(), qianshoujian, "签收");
		} else {
			nextSaveQianShou(qianshoujian);
		}
	}

	private void nextSaveQianShou(Qianshoujian qianshoujian) {
		if (bIsrepearScan) {
			saveRepeatToDB(qianshoujian);
		} else {
			saveNoRepeatToDB(qianshoujian);
		}
	}

	/**
	 * Repeat mode for signing: earlier Qianshoujian rows with this waybill are flagged 1/1, then
	 * the new one is saved as 1/0.
	 */
	private void saveRepeatToDB(Qianshoujian qianshoujian) {
		Sql sql = SqlFactory.find(Qianshoujian.class).where("waybill", "=", qianshoujian.getWaybill());
		System.out.println(TAG + ">" + sql);
		System.out.println(TAG + ">" + sql.getBindValues());

		List<Qianshoujian> list = mDbExecutor.executeQuery(sql);

		for (int i = 0; i < list.size(); i++) {
			Qianshoujian qsj = list.get(i);
			WhereSql updateSql = SqlFactory.update(Qianshoujian.class, new String[]{
					"isRepeat", "unEffective"
			}, new Object[]{
					1, 1
			}).where("_id", "=", qsj.get_id());
			Log.i(TAG, "把单号设置无效:" + qsj.getWaybill());
			if (!mDbExecutor.execute(updateSql)) {
				sm.playFailureSound();
				toast("数据库更新重复单发生异常");
				return;
			}

		}
		qianshoujian.setIsRepeat(1);
		qianshoujian.setUnEffective(0);
		saveToDB(qianshoujian);
	}

	/**
	 * For signing, any stored row with this waybill blocks the scan.
	 */
	private void saveNoRepeatToDB(Qianshoujian qianshoujian) {
		/**
		 * 禁止重复扫描,不保存数据
		 */
		FindSql sql = SqlFactory.find(Qianshoujian.class).where("waybill", "=", qianshoujian.getWaybill());
		List<Qianshoujian> list = mDbExecutor.executeQuery(sql);
		if (list.size() > 0) {
			toast(qianshoujian.getWaybill() + getString(R.string.canot_repeteat_scan));
			sm.playFailureSound();
			return;
		}
		qianshoujian.setIsRepeat(0);
		qianshoujian.setUnEffective(0);
		saveToDB(qianshoujian);
	}

	/**
	 * Signing and pickup take the user code and name from the LOGIN_USER_CODE and LOGIN_USER_NAME
	 * preferences, which are empty when absent, instead of from getUser_2.
	 */
	private void saveToDB(Qianshoujian qianshoujian) {
		long l = System.currentTimeMillis();
		qianshoujian.setTimeStamps(l);
		qianshoujian.setDateTime(JGDateUtils.convertString(l));
		qianshoujian.setTodayTime(JGDateUtils.convertInt(l));
		qianshoujian.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
		qianshoujian.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
		if (qianshoujian.getWaybill().equals("")) {//单号为空时不写入数据库
			return;
		}
		if (mDbExecutor.insert(qianshoujian)) {
			Log.e(TAG, "签收单号:" + qianshoujian.getWaybill() + "=数据库保存成功");
			if (!bIsrepearScan)
				toast(qianshoujian.getWaybill() + "保存数据成功");
			sm.playSuccessSound();
			nofityQianshoujianSuccess(qianshoujian);
		} else {
			sm.playFailureSound();
		}
	}

	/**
	 * Pickup entry point; checkBill dispatches it on the label 收件.
	 */
	public void saveWaybillShoujian(Shoujian shoujian) {
		if (isLuDan && !aLoginBoolean) {
			checkBill(shoujian.getWaybill(), shoujian, "收件");
		} else {
			nextSaveShouJian(shoujian);
		}
	}

	private void nextSaveShouJian(Shoujian shoujian) {
		if (bIsrepearScan) {
			saveRepeatToDB(shoujian);
		} else {
			saveNoRepeatToDB(shoujian);
		}
	}

	/**
	 * Repeat mode for pickup, superseding earlier Shoujian rows before the new one is saved.
	 */
	private void saveRepeatToDB(Shoujian shoujian) {
		Sql sql = SqlFactory.find(Shoujian.class).where("waybill", "=", shoujian.getWaybill());
		System.out.println(TAG + ">" + sql);
		System.out.println(TAG + ">" + sql.getBindValues());

		List<Shoujian> list = mDbExecutor.executeQuery(sql);
		for (int i = 0; i < list.size(); i++) {
			Shoujian shoujian1 = list.get(i);
			WhereSql updateSql = SqlFactory.update(Shoujian.class, new String[]{
					"isRepeat", "unEffective"
			}, new Object[]{
					1, 1
			}).where("_id", "=", shoujian1.get_id());
			Log.i(TAG, "把单号设置无效:" + shoujian1.getWaybill());
			if (!mDbExecutor.execute(updateSql)) {
				sm.playFailureSound();
				toast("数据库更新重复单发生异常");
				return;
			}
		}
		shoujian.setIsRepeat(1);
		shoujian.setUnEffective(0);
		saveToDB(shoujian);
	}

	/**
	 * For pickup, any stored row with this waybill blocks the scan.
	 */
	private void saveNoRepeatToDB(Shoujian shoujian) {
		/**
		 * 禁止重复扫描,不保存数据
		 */
		FindSql sql = SqlFactory.find(Shoujian.class).where("waybill", "=", shoujian.getWaybill());

		List<Shoujian> list = mDbExecutor.executeQuery(sql);
		if (list.size() > 0) {
			sm.playFailureSound();
			toast(shoujian.getWaybill() + getString(R.string.canot_repeteat_scan));
			return;
		}
		shoujian.setIsRepeat(0);
		shoujian.setUnEffective(0);
		saveToDB(shoujian);
	}

	private void saveToDB(Shoujian shoujian) {

		long l = System.currentTimeMillis();
		shoujian.setTimeStamps(l);
		shoujian.setDateTime(JGDateUtils.convertString(l));
		shoujian.setTodayTime(JGDateUtils.convertInt(l));
		shoujian.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
		shoujian.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
		try {
			// The weight is always stored as 0.0.
			shoujian.setWeight(0.0);

		} catch (NumberFormatException e) {
			e.printStackTrace();
			shoujian.setWeight(0.0);
		}
		if (shoujian.getWaybill().equals("")) {//单号为空时不写入数据库
			return;
		}
		if (mDbExecutor.insert(shoujian)) {
			Log.e(TAG, "收件单号:" + shoujian.getWaybill() + "=数据库保存成功");
			if (!bIsrepearScan)
				toast(shoujian.getWaybill() + "保存数据成功");
			sm.playSuccessSound();
			nofityShoujianSuccess(shoujian);
		} else {
			sm.playFailureSound();
		}
	}

	/**
	 * Empty hooks that run after each successful insert; a subclass overrides the one for its
	 * operation to react to the saved record.
	 */
	public void nofityShoujianSuccess(Shoujian shoujian) {

	}

	public void nofityFajianSuccess(Fajian paijian) {

	}


	public void nofityTuoPanSuccess(Fajian paijian) {

	}

	public void nofityQianshoujianSuccess(Qianshoujian qianshoujian) {

	}

	public void nofityZhuangChejianSuccess(Zhuangche zhuangche) {

	}

	public void nofityLiuCheSuccess(Liuche liuche) {

	}

	public void nofityDaojianSuccess(Daojian daojian) {

	}

	public void nofity3KgDaojianSuccess(ThreeKgDaojian daojian) {

	}

	public void nofityBigDaojianSuccess(BigDaojian daojian) {

	}

	public void nofityErrDaojianSuccess(ErrDaojian daojian) {
	}

	public void nofityFastDaojianSuccess(FastDaojian daojian) {

	}

	public void nofityPaijianSuccess(Paijian paijian) {

	}

	public void nofityDaoPaijianSuccess(DaoPaijian paijian) {

	}

	public void nofityXieCheSuccess(Xieche xieche) {

	}

	/**
	 * 转义单引号，避免单号拼入SQL语句时被注入
	 */
	private static String escapeSqlValue(String value) {
		// Doubles every single quote so the value stays one literal inside the quoted SQL text
		// built below. For example, AB'C becomes AB''C. A null input is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Sends one query that returns both F_SCANSEND_CHECK's verdict for the code and the matching
	 * main bill code, found directly or through tab_bill_sub. Only the first result row is used.
	 */
	private void checkScanSend(final Fajian fajian, final Daojian daojian, final String type) {
		lcheckSend = System.currentTimeMillis();
		CommonAbsHttpAsyncTask billzhlist = new QryCurAndCloseMoneyAsyncTask<>(new AbsHttpCallback<List<CurAndCloseMoneyBean>>(this) {
			@Override
			public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> result) {
				if (result.getDATABASE() != null && result.getDATABASE().size() > 0) {
					hideLoading();
					long endTime = System.currentTimeMillis();
					CurAndCloseMoneyBean dataBean = result.getDATABASE().get(0);
					String issendscan = dataBean.getISSCANSEND();
					String billCode = dataBean.getBILL_CODE();
					// With IS_LUDAN on, an empty bill_code means neither a main bill nor a
					// sub-bill matched. The scan is then refused with the error sound before the
					// verdict is even read.
					if (isLuDan) {
						if (billCode.equals("")) {
							sm.playErrorSound();
							toast("未查询到该单号信息");
							return;
						}

					}

					// Only the exact text 正常扫描 lets the save continue. Any other verdict text is
					// shown to the user as the reason for refusing.
					if (issendscan.equals("正常扫描")) {
						if (type.equals("到件")) {
							nextSaveDaojian(daojian);
						} else {
							nextSaveFajian(fajian);
						}
					} else {
						sm.playErrorSound();
                        Log.i("zscly","0");
						toast(issendscan);
					}

				}
			}

			@Override
			public void onSuccessDataNull(String result) {
			}

			@Override
			public void onFail(List<ErrorBean> errorBeans) {
				super.onFail(errorBeans);
				hideLoading();
				// Only the first ErrorBean's message is parsed, and an empty parsed message
				// produces no toast.
				String errorMsg = ZtdDBUtils.psrseDataAccessException(errorBeans.get(0).getErrorMsg());
				if (!TextUtils.isEmpty(errorMsg)) {
					toast(errorMsg);
				}
			}
		});

		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> key = new HashMap<String, String>();
		String mainBillCode;
		// type decides which argument carries the code. When called from saveWaybillDaojian, the
		// Fajian argument is null.
		if (type.equals("到件")) {
			mainBillCode = daojian.getWaybill();
		} else {
			mainBillCode = fajian.getWaybill();
		}
		mainBillCode = escapeSqlValue(mainBillCode);
		// The same escaped code fills all three %s slots: the check function's argument, the
		// direct bill match and the sub-bill match.
		String sql = String.format("select F_SCANSEND_CHECK('%s') as ISSCANSEND,\n" +
				"       (select t.bill_code\n" +
				"          from tab_bill t\n" +
				"         where t.bill_code in ('%s')\n" +
				"        union all (select t.bill_code\n" +
				"                    from tab_bill t\n" +
				"                   where t.bill_code in\n" +
				"                         (select bill_code\n" +
				"                            from tab_bill_sub\n" +
				"                           where bill_code_sub = '%s'))) as bill_code\n" +
				"  FROM dual", mainBillCode,mainBillCode,mainBillCode);
		key.put("SQL", sql);
		list.add(key);
		Map<String, List<Map<String, String>>> parm = new HashMap<>();
		parm.put("DATABASE_QRY", list);
		// The SQL is wrapped as {"DATABASE_QRY":[{"SQL":...}]} and sent through
		// qryDATABASE_INTERFACE; the save continues in the callback above.
		String json = GsonTools.getGson().toJson(parm);
		billzhlist.setParms(json, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 1);
		billzhlist.execute(new Map[]{new HashMap()});

	}

	/**
	 * Bill-existence gate used by every operation except loading and unloading. A non-empty result
	 * hands o to the nextSave method chosen by the type label; an empty result refuses the scan.
	 */
	private void checkBill(String billCode, final Object o, final String type) {

		CommonAbsHttpAsyncTask billzhlist = new QryCurAndCloseMoneyAsyncTask<>(new AbsHttpCallback<List<CurAndCloseMoneyBean>>(this) {
			@Override
			public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> result) {
				if (result.getDATABASE() != null && result.getDATABASE().size() > 0) {

					// The labels must match the strings passed by the saveWaybillXxx callers
					// exactly. An unmatched label saves nothing and gives no feedback.
					if (type.equals("发件")) {
						nextSaveFajian((Fajian) o);
					} else if (type.equals("到件")) {
						nextSaveDaojian((Daojian) o);
					} else if (type.equals("快速到件")) {
						nextSaveFastDaoJian((FastDaojian) o);
					} else if (type.equals("3kG小件到件")) {
						nextSave3KgDaoJian((ThreeKgDaojian) o);
					} else if (type.equals("大件到件")) {
						nextSaveBigDaoJian((BigDaojian) o);
					} else if (type.equals("异形件到件")) {
						nextSaveErrDaoJian((ErrDaojian) o);
					} else if (type.equals("留车")) {
						nextSaveLiuChe((Liuche) o);
					} else if (type.equals("派件")) {
						nextSavePaiJian((Paijian) o);
					} else if (type.equals("到派件")) {
						nextDaoPaiJian((DaoPaijian) o);
					} else if (type.equals("签收")) {
						nextSaveQianShou((Qianshoujian) o);
					} else if (type.equals("收件")) {
						nextSaveShouJian((Shoujian) o);
					}
				} else {
					blScanNext = 0;//不允许自动继续扫描
					sm.playFailureSound();
					toast("不允许扫描未录单单号");
				}
			}

			@Override
			public void onSuccessDataNull(String result) {
			}

			@Override
			public void onFail(List<ErrorBean> errorBeans) {
				super.onFail(errorBeans);
				hideLoading();
				String errorMsg = ZtdDBUtils.psrseDataAccessException(errorBeans.get(0).getErrorMsg());
				if (!TextUtils.isEmpty(errorMsg)) {
					toast(errorMsg);
				}
			}
		});

		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> key = new HashMap<String, String>();

		String safeBillCode = escapeSqlValue(billCode);
		// Returns one row per match, from the main bill table or through a sub-bill code, so an
		// empty list means the code is unknown on both tables.
		String sql = String.format("select t.bill_code\n" +
				"  from tab_bill t\n" +
				" where t.bill_code in ('%s')\n" +
				"union all (select t.bill_code\n" +
				"             from tab_bill t\n" +
				"            where t.bill_code in\n" +
				"                  (select bill_code\n" +
				"                     from tab_bill_sub\n" +
				"                    where bill_code_sub = '%s'))", safeBillCode, safeBillCode);

		key.put("SQL", sql);
		list.add(key);
		Map<String, List<Map<String, String>>> parm = new HashMap<>();
		parm.put("DATABASE_QRY", list);
		String json = GsonTools.getGson().toJson(parm);
		billzhlist.setParms(json, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 1);
		billzhlist.execute(new Map[]{new HashMap()});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ScanOperate is released after the superclass teardown.
		scanOperate.onDestroy(this);

	}

	/**
	 * Fetches bill_code and piece_number for the scanned code, matched as a main bill or a
	 * sub-bill. A successful reply always leads to insterFajianBean with the first row or null. A
	 * business error or failure saves nothing.
	 */
	private void getBillData(final Fajian fajian) {
		CommonAbsHttpAsyncTask billzhlist = new QryScanControlBeanAsyncTask<>(new AbsHttpCallback<List<ScanControlBean>>(this) {
			@Override
			public void onSuccess(JGFilter<List<ScanControlBean>> result) {
				hideLoading();
				// billQueryEndTime pairs with billQueryStartTime, which saveToDBFajian sets before
				// the request.
				billQueryEndTime = System.currentTimeMillis();
				if (result.getDATABASE() != null && result.getDATABASE().size() > 0) {
					ScanControlBean scanBillBean = result.getDATABASE().get(0);
					insterFajianBean(fajian, scanBillBean);
				} else {
					insterFajianBean(fajian, null);
				}
			}

			@Override
			public void onSuccessDataNull(String result) {
				// A successful reply with no data still saves the record, only without piece
				// tracking.
				hideLoading();
				billQueryEndTime = System.currentTimeMillis();
				insterFajianBean(fajian, null);
			}

			@Override
			public void onBusiError(int retcode, String retmsg) {
				super.onBusiError(retcode, retmsg);
				hideLoading();
				blScanNext = 0;//不允许自动继续扫描
				// The dialog is skipped while the activity is finishing, because it could not
				// attach to a window that is going away.
				if (!isFinishing()) {
					showBusiErrorDialog(retmsg);
				}
			}

			@Override
			public void onFail(List<ErrorBean> errorBeans) {
				super.onFail(errorBeans);
				hideLoading();
				blScanNext = 0;//不允许自动继续扫描
				String errorMsg = ZtdDBUtils.psrseDataAccessException(errorBeans.get(0).getErrorMsg());
				if (!TextUtils.isEmpty(errorMsg)) {
					toast(errorMsg);
				}
			}
		});
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> key = new HashMap<String, String>();
		String safeBillCode = escapeSqlValue(fajian.getWaybill());
		String sql = String.format("select t.bill_code, t.piece_number\n" +
				"  from tab_bill t\n" +
				" where t.bill_code = '%s'\n" +
				"union all (select t.bill_code, t.piece_number\n" +
				"             from tab_bill t\n" +
				"            where t.bill_code in (select bill_code\n" +
				"                                    from tab_bill_sub\n" +
				"                                   where bill_code_sub = '%s'))", safeBillCode, safeBillCode);
		key.put("SQL", sql);
		list.add(key);
		Map<String, List<Map<String, String>>> parm = new HashMap<>();
		parm.put("DATABASE_QRY", list);
		String json = GsonTools.getGson().toJson(parm);
		billzhlist.setParms(json, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 2);
		billzhlist.execute(new Map[]{new HashMap()});

	}

	/**
	 * Arrival counterpart of getBillData. It neither hides a loading indicator nor changes
	 * blScanNext.
	 */
	private void getBillDataToDaojian(final Daojian daojian) {
		CommonAbsHttpAsyncTask billzhlist = new QryScanControlBeanAsyncTask<>(new AbsHttpCallback<List<ScanControlBean>>(this) {
			@Override
			public void onSuccess(JGFilter<List<ScanControlBean>> result) {
				if (result.getDATABASE() != null && result.getDATABASE().size() > 0) {
					ScanControlBean scanBillBean = result.getDATABASE().get(0);
					// Only the first row's piece number drives tracking in insterDaoJianBean.
					insterDaoJianBean(daojian, scanBillBean);
				} else {
					insterDaoJianBean(daojian, null);
				}
			}

			@Override
			public void onSuccessDataNull(String result) {
				insterDaoJianBean(daojian, null);
			}

			@Override
			public void onBusiError(int retcode, String retmsg) {
				super.onBusiError(retcode, retmsg);
				if (!isFinishing()) {
					showBusiErrorDialog(retmsg);
				}
			}

			@Override
			public void onFail(List<ErrorBean> errorBeans) {
				super.onFail(errorBeans);
				String errorMsg = ZtdDBUtils.psrseDataAccessException(errorBeans.get(0).getErrorMsg());
				if (!TextUtils.isEmpty(errorMsg)) {
					toast(errorMsg);
				}
			}
		});
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> key = new HashMap<String, String>();
		String safeBillCode = escapeSqlValue(daojian.getWaybill());
		String sql = String.format("select t.bill_code, t.piece_number\n" +
				"  from tab_bill t\n" +
				" where t.bill_code = '%s'\n" +
				"union all (select t.bill_code, t.piece_number\n" +
				"             from tab_bill t\n" +
				"            where t.bill_code in (select bill_code\n" +
				"                                    from tab_bill_sub\n" +
				"                                   where bill_code_sub = '%s'))", safeBillCode, safeBillCode);
		key.put("SQL", sql);
		list.add(key);
		Map<String, List<Map<String, String>>> parm = new HashMap<>();
		parm.put("DATABASE_QRY", list);
		String json = GsonTools.getGson().toJson(parm);
		billzhlist.setParms(json, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
		billzhlist.execute(new Map[]{new HashMap()});

	}

	/**
	 * Offers three choices: close, switch to the standby host (only when it is not already in
	 * use), or scan offline. The inherited isShow flag stops a second dialog from opening while
	 * one is up, and each button resets it to 0.
	 */
	public void showBusiErrorDialog(String errerMsg) {
		try {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle(errerMsg);
			dialog.setMessage("当前网络不佳或未连接到网络,请选择以下操作?");
			dialog.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					isShow = 0;
				}
			});
			// The standby option appears only while JGConfig.isStandbyIp is 0. Choosing it sets
			// that static flag to 1 for the whole process.
			if (JGConfig.isStandbyIp == 0) {
				dialog.setNeutralButton("切换备用域名", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						JGConfig.isStandbyIp = 1;
						isShow = 0;
					}
				});
			}
			dialog.setNegativeButton("离线扫描", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					isShow = 0;
					// Writes IS_OFFLINE_LOGIN as true and posts the string event IS_OFFLINE_LOGIN.
					// This activity's aLoginBoolean is read only in onCreate, so its own online
					// checks keep running until onCreate runs again.
					context.getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(JGConfig.IS_OFFLINE_LOGIN, true).commit();
					EventBus.getDefault().post("IS_OFFLINE_LOGIN");
				}
			});

			// isShow becomes 1 only after show() returns. If building or showing the dialog
			// throws, the flag stays 0 and the catch shows a toast.
			if (isShow == 0) {
				dialog.show();
				isShow = 1;
			}
		} catch (Exception e) {
			toast(e.toString());
		}
	}
}
