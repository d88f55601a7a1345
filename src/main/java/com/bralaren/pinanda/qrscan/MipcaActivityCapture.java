/*
 * Runs a camera barcode scan, checks each decoded text against waybill number rules, and stores it
 * as one of six record kinds chosen by the "activity_type" intent extra. The camera opens from
 * onResume or from surfaceCreated, depending on whether the preview surface already exists. The
 * CaptureActivityHandler built by initCamera then drives decoding, and decoded results arrive in
 * handleDecode. A scan that passes the rules is written into the shared ZxingTrans, turned into a
 * record by saveZxingToDB, and ZXingBlankActivity is started; onRestart resumes the preview when
 * the user returns. The overridden nofity...Success methods and results with request code 2313
 * each append a numbered row to the on-screen list, all sharing one position counter.
 */
package com.bralaren.pinanda.qrscan;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseScanActivity;
import com.bralaren.pinanda.activity.ZXingBlankActivity;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.Liuche;
import com.bralaren.pinanda.entity.Paijian;
import com.bralaren.pinanda.entity.Xieche;
import com.bralaren.pinanda.entity.Zhuangche;
import com.bralaren.pinanda.entity.ZxingTrans;
import com.bralaren.pinanda.qrscan.camera.CameraManager;
import com.bralaren.pinanda.qrscan.decoding.CaptureActivityHandler;
import com.bralaren.pinanda.qrscan.decoding.InactivityTimer;
import com.bralaren.pinanda.qrscan.view.ViewfinderView;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.SoundManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MipcaActivityCapture extends BaseScanActivity implements SurfaceHolder.Callback {

	/**
	 * Built lazily by initCamera once the driver opens, and set back to null in onPause after
	 * quitSynchronously, so getHandler returns null between those points.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed, so onResume knows whether to open the
	 * camera now or wait for the surface callback.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null on every onResume and passed as-is to a newly built CaptureActivityHandler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Gates both building and starting the beep player; onResume clears it whenever the ringer
	 * mode is not normal.
	 */
	private boolean playBeep;
	private boolean vibrate;
	private static final long VIBRATE_DURATION = 200L;
	private static final String TAG = MipcaActivityCapture.class.getSimpleName();
	/**
	 * Applied to both left and right channels through MediaPlayer.setVolume, on its 0 to 1 scale.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private SoundManager soundManager;
	private ListView mListView;
	private List<String> billList;
	private ArrayAdapter<String> adapter;
	/**
	 * Holds the scan type read from the launching intent and, after each non-empty decode, the
	 * scanned waybill text; saveZxingToDB reads its other fields as they stand.
	 */
	private ZxingTrans zxingTrans;
	/**
	 * Number for the next list row, starting at 1; every append uses the current value and then
	 * increments it, so rows read "1    ...", "2    ..." in order.
	 */
	private int position = 1;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		// Must run before any decode arrives, because handleDecode and saveZxingToDB switch on the
		// type stored in zxingTrans.
		initParams();
		initView();
		// Initialises CameraManager before any initCamera call relies on CameraManager.get().
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		//加载声音库
		soundManager = SoundManager.getInstance(this);
	}
	
	private void initView()
	{
		mListView=(ListView) findViewById(R.id.list_zxing_waybill);
		billList=new ArrayList<String>();
		adapter=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,billList);
		mListView.setAdapter(adapter);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch (keyCode) {
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// activity在paused时但不会stopped,因此surface仍旧存在；
			// surfaceCreated()不会调用，因此在这里初始化camera
			initCamera(surfaceHolder);
		} else {
			// 重置callback，等待surfaceCreated()来初始化camera
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		// These nulls reach only a handler built after this point; an existing handler keeps its
		// own values, because initCamera builds one only when handler is null.
		decodeFormats = null;
		characterSet = null;

		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// In silent or vibrate ringer mode the beep is turned off, but vibration is still enabled
		// below.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The handler is stopped and nulled so the next initCamera builds a fresh one; the camera
		// driver is closed whether or not a handler existed.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		inactivityTimer.shutdown();
	}
	/**
	 * Resets the inactivity timer and beeps or vibrates on every result. Empty text plays the
	 * failure sound, shows a toast and finishes the activity. Otherwise the text becomes the
	 * waybill, and the type chooses the check: types 1 to 3 accept main, sub or return numbers,
	 * and types 4 to 6 accept only main or sub numbers. Any other type, including 0 from a missing
	 * extra, saves nothing and starts no screen.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		//扫描成功解码数据处理逻辑
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		//扫描失败
		if(rawResult.getText().equals(""))
		{
			soundManager.playFailureSound();
			Toast.makeText(MipcaActivityCapture.this, "Scan failed!", Toast.LENGTH_SHORT).show();
			finish();
		}
		//扫描成功
		else
		{
			soundManager.playqrCodeSound();
			Log.i(TAG, "扫描到:"+rawResult);
			// Set before the rule check, so zxingTrans keeps the text even when the check rejects
			// it.
			zxingTrans.setWaybill(rawResult.getText());
			switch (zxingTrans.getType()) {
			//发件扫描
			case 1:
				matchMainAndSubAndReturn(rawResult);
				break;
			//到件扫描
			case 2:
				matchMainAndSubAndReturn(rawResult);
				break;
			//派件扫描
			case 3:
				matchMainAndSubAndReturn(rawResult);
				break;
			//装车记，匹配后保存到数据库
			case 4:
				matchMainAndSub(rawResult);
				break;
			//卸车记
			case 5:
				matchMainAndSub(rawResult);
				break;
			case 6:
				matchMainAndSub(rawResult);
				break;
			default:
				break;
			}
		}
	
	}
	
	
	/**
	 * The sub rule is evaluated only when the main rule fails. For example, text that matches the
	 * main rule is saved without a sub check; text that matches neither rule only shows the
	 * rule-error toast and saves nothing.
	 */
	private void matchMainAndSub(Result rawResult)
	{
		boolean isZou = checkMainBillRule(rawResult.getText());
		// 主单号规则不符时才检查子单号规则
		boolean isSonZou = !isZou && checkSubBillRule(rawResult.getText());
		
		if(isZou||isSonZou)
		{		
			saveZxingToDB(zxingTrans);
		}else
		{
			toast("单号规则错误");
		}
		
	}
	
	
	private void matchMainAndSubAndReturn(Result rawResult)
	{
		boolean isZou = checkMainBillRule(rawResult.getText());
		// 主单号规则不符时才检查子单号和回单规则
		boolean isSonZou = !isZou && checkSubBillRule(rawResult.getText());
		// The return rule is checked whenever the main rule fails, regardless of the sub rule's
		// result.
		boolean isReturn = !isZou && checkReturnBill(rawResult.getText());
		
		if(isZou||isSonZou|isReturn)
		{					
			saveZxingToDB(zxingTrans);
		}else
		{
			toast("单号规则错误");
		}
		
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// initCamera may build a new handler; if it does, restartPreviewAndDecode is called on it
		// right away, and if the driver fails to open with no handler, no preview restarts.
		continuePreview();
	}
	
	private void continuePreview()
	{
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// activity在paused时但不会stopped,因此surface仍旧存在；
		// surfaceCreated()不会调用，因此在这里初始化camera
		initCamera(surfaceHolder);
		if (handler != null) {
			handler.restartPreviewAndDecode();
		}
	}

	/**
	 * An IOException or RuntimeException from openDriver returns silently with the handler
	 * unchanged, so decoding does not start and no message is shown. Repeated calls reuse an
	 * existing handler.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated callback from opening the camera twice while the surface is
		// already known.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}
	
	/**
	 * Builds the player only once, while mediaPlayer is null and playBeep is set. It loads the raw
	 * beep resource through its file descriptor and prepares it synchronously; an IOException
	 * leaves mediaPlayer null, so playBeepSoundAndVibrate then skips the sound.
	 */
	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				// The descriptor is closed once setDataSource has taken it; volume and prepare
				// follow.
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for VIBRATE_DURATION, 200 milliseconds.
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result with request code 2313 and RESULT_OK is used; its "waybill" extra is added
		// to the list as a numbered row, with no record built.
		if(requestCode==2313 && resultCode==RESULT_OK)
		{
			String waybill=data.getStringExtra("waybill");
			saveScanNumToDB(waybill);
		}
	
	}
	
	
	/**
	 * With position 3 and waybill "A1", the row reads "3    A1" and position becomes 4.
	 */
	private void saveScanNumToDB(String waybill)
	{
		String message = position+"    "+waybill;
		position++;
		billList.add(message);
		adapter.notifyDataSetChanged();
	}
	
	
	private void initParams() {
		zxingTrans = new ZxingTrans();
		// A missing extra yields type 0, which matches no case in handleDecode or saveZxingToDB.
		zxingTrans.setType(getIntent().getIntExtra("activity_type", 0));
	}
	
	@Override
	public void scanComplete(String activityName) {}
	
	
	/**
	 * Builds one record per scan type and hands it to the matching saveWaybill... method. Types 1
	 * to 6 map to scanType codes 2, 3, 4, 6, 9 and 10. Every record gets unEffective 0 and the
	 * login user's code and name. ZXingBlankActivity is started afterwards for every type,
	 * including the default case that saves nothing.
	 */
	private void saveZxingToDB(ZxingTrans trans)
	{
		switch (trans.getType()) {
		//发件扫描
		case 1:
			Fajian fajian=new Fajian();
			fajian.setChannel(trans.getChannel());
			fajian.setNextSite(trans.getNextSite());
			fajian.setNextSiteCode(trans.getPreSiteCode());
			// The time is read once so the date string, the day value and the raw timestamp all
			// describe the same instant.
			long currentTimeMillis = System.currentTimeMillis();
			fajian.setDateTime(JGDateUtils.convertString(currentTimeMillis));
			fajian.setTodayTime(JGDateUtils.convertInt(currentTimeMillis));
			fajian.setScanType(2);
			fajian.setShiftNum(trans.getShiftNum());
			fajian.setWaybill(trans.getWaybill());
			fajian.setTimeStamps(currentTimeMillis);
			fajian.setUnEffective(0);
			// getLoginUser is called once per field, so each of these three lines reads the
			// current login user on its own.
			fajian.setScanUserCode(getLoginUser().getEmpCode());
			fajian.setScanUserName(getLoginUser().getEmpName());
			fajian.setScanSite(getLoginUser().getSiteName());
			saveWaybillFajian(fajian);
			
			break;
		//到件扫描
		case 2:
			Daojian daojian=new Daojian();
			daojian.setChannel(trans.getChannel());
			daojian.setPreSite(trans.getPreSite());
			daojian.setUserCode(trans.getUserCode());
			daojian.setPreSiteCode(trans.getPreSiteCode());
			long currentTimeMillis1 = System.currentTimeMillis();
			daojian.setDateTime(JGDateUtils.convertString(currentTimeMillis1));
			daojian.setTodayTime(JGDateUtils.convertInt(currentTimeMillis1));
			daojian.setScanType(3);
			daojian.setShiftNum(trans.getShiftNum());
			daojian.setWaybill(trans.getWaybill());
			daojian.setTimeStamps(currentTimeMillis1);
			daojian.setUnEffective(0);
			daojian.setScanUserCode(getLoginUser().getEmpCode());
			daojian.setScanUserName(getLoginUser().getEmpName());
			daojian.setScanSite(getLoginUser().getSiteName());
			saveWaybillDaojian(daojian);
			
			break;
		//派件扫描
		case 3:
			Paijian paijian=new Paijian();
			// Unlike types 1 and 2, this record takes its scan site from zxingTrans rather than
			// from the login user.
			paijian.setSalesMan(trans.getSalesMan());
			long currentTimeMillis2 = System.currentTimeMillis();
			paijian.setDateTime(JGDateUtils.convertString(currentTimeMillis2));
			paijian.setTodayTime(JGDateUtils.convertInt(currentTimeMillis2));
			paijian.setScanType(4);
			paijian.setScanSite(trans.getScanSite());
			paijian.setWaybill(trans.getWaybill());
			paijian.setTimeStamps(currentTimeMillis2);
			paijian.setUnEffective(0);
			paijian.setScanUserCode(getLoginUser().getEmpCode());
			paijian.setScanUserName(getLoginUser().getEmpName());
			saveWaybillPaijian(paijian);
			
			break;
		//装车记
		case 4:
			Zhuangche zc=new Zhuangche();
			zc.setNextSite(trans.getNextSite());
			zc.setLoadSite(trans.getLoadSite());
			zc.setShiftNum(trans.getShiftNum());
			long currentTimeMillis3 = System.currentTimeMillis();
			zc.setDateTime(JGDateUtils.convertString(currentTimeMillis3));
			zc.setTodayTime(JGDateUtils.convertInt(currentTimeMillis3));
			zc.setScanType(6);
			zc.setWaybill(trans.getWaybill());
			zc.setTimeStamps(currentTimeMillis3);
			zc.setUnEffective(0);
			zc.setScanUserCode(getLoginUser().getEmpCode());
			zc.setScanUserName(getLoginUser().getEmpName());
			saveWaybillZhuangChejian(zc);
			
			break;
		//卸车记
		case 5:
			
			Xieche xc=new Xieche();
			xc.setPreSite(trans.getPreSite());
			xc.setUnloadSite(trans.getUnLoadSite());
			xc.setShiftNum(trans.getShiftNum());
			long currentTimeMillis4 = System.currentTimeMillis();
			xc.setDateTime(JGDateUtils.convertString(currentTimeMillis4));
			xc.setTodayTime(JGDateUtils.convertInt(currentTimeMillis4));
			xc.setScanType(9);
			xc.setWaybill(trans.getWaybill());
			xc.setTimeStamps(currentTimeMillis4);
			xc.setUnEffective(0);
			xc.setScanUserCode(getLoginUser().getEmpCode());
			xc.setScanUserName(getLoginUser().getEmpName());
			saveWaybillXieChe(xc);
			
			break;
		case 6:
			
			Liuche liuche=new Liuche();
			liuche.setLeaveCar(trans.getLeaveCar());
			liuche.setReason(trans.getReason());
			liuche.setRemark(trans.getRemark());
			long currentTimeMillis5 = System.currentTimeMillis();
			liuche.setDateTime(JGDateUtils.convertString(currentTimeMillis5));
			liuche.setTodayTime(JGDateUtils.convertInt(currentTimeMillis5));
			liuche.setScanType(10);
			liuche.setWaybill(trans.getWaybill());
			liuche.setTimeStamps(currentTimeMillis5);
			liuche.setUnEffective(0);
			liuche.setScanUserCode(getLoginUser().getEmpCode());
			liuche.setScanUserName(getLoginUser().getEmpName());
			saveWaybillLiuChe(liuche);
			
			break;
		default:
			break;
		}
		// Runs after every switch branch, whether or not a record was built.
		startActivity(new Intent(this,ZXingBlankActivity.class));
	}
	
	@Override
	public void nofityFajianSuccess(Fajian fajian) {
		// Appends the saved record's waybill in the same "position    waybill" format as
		// saveScanNumToDB and then advances the shared counter.
		String message = position+"    "+fajian.getWaybill();
		billList.add(message);
		adapter.notifyDataSetChanged();
		position++;
	}
	@Override
	public void nofityDaojianSuccess(Daojian daojian) {
		String message = position+"    "+daojian.getWaybill();
		billList.add(message);
		adapter.notifyDataSetChanged();
		position++;
	}
	@Override
	public void nofityPaijianSuccess(Paijian paijian) {
		String message = position+"    "+paijian.getWaybill();
		billList.add(message);
		adapter.notifyDataSetChanged();
		position++;
		
	}
	@Override
	public void nofityZhuangChejianSuccess(Zhuangche zhuangChejian) {
		String message = position+"    "+zhuangChejian.getWaybill();
		billList.add(message);
		adapter.notifyDataSetChanged();
		position++;
		
	}
	@Override
	public void nofityXieCheSuccess(Xieche xieChe) {
		String message = position+"    "+xieChe.getWaybill();
		billList.add(message);
		adapter.notifyDataSetChanged();
		position++;
		
	}
	@Override
	public void nofityLiuCheSuccess(Liuche liuche) {
		// Same row format and counter handling as the other five success callbacks.
		String message = position+"    "+liuche.getWaybill();
		billList.add(message);
		adapter.notifyDataSetChanged();
		position++;
		
	}
	
}
