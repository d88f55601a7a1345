/*
 * A continuous multi-scan screen built on ScannerView. Each decoded bill code is handed to the
 * listener held in JGApplication.duoScanControl, and duoScanHandler restarts decoding after two
 * seconds. Results come back as broadcasts on DUO_SCAN: a "finsh" extra of "0" appends the
 * "billCode" extra to the list, and any other value closes the screen. The receiver is registered
 * in onCreate and unregistered in onDestroy, which also releases duoScanControl.
 */
package com.bralaren.pinanda.qrscan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.listener.DuoScanControlListener;
import com.bralaren.pinanda.qrscan.decoding.CaptureActivityHandler;
import com.bralaren.pinanda.qrscan.decoding.InactivityTimer;
import com.bralaren.pinanda.scan.OnDecodeCompletionListener;
import com.bralaren.pinanda.scan.ScannerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class NewMipcaActivityCapture2 extends Activity implements OnDecodeCompletionListener {

	private CaptureActivityHandler handler;
	
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	boolean playBeep=true;
	private boolean vibrate;
	private static final long VIBRATE_DURATION = 200L;
	private static final String TAG = NewMipcaActivityCapture.class.getSimpleName();
	private static final float BEEP_VOLUME = 0.10f;
	private ListView mListView;
	private List<String> billList;
	private ArrayAdapter<String> adapter;
	private int position = 1;
	private Button btnCancle;
	DuoScanControlListener duoScanControlListener;
	private ScannerView scannerView;
	/**
	 * The action the receiver listens on; the results of each scan must be sent as broadcasts with
	 * this action.
	 */
	public static final  String DUO_SCAN = "com.bralaren.activity.jdkd.duoscan";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxing_capture);
		initView();
		inactivityTimer = new InactivityTimer(this);
		scannerView=(ScannerView) findViewById(R.id.scannerView);
		scannerView.setOnDecodeListener(this);
		registerBracast();
	}
	
	//动态注册广播
	private void registerBracast() {
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction(DUO_SCAN);
		registerReceiver(duoScanBraocast,intentFilter);
	}
	private void initView()
	{
		mListView=(ListView) findViewById(R.id.list_zxing_waybill);
		billList=new ArrayList<String>();
		btnCancle=(Button) findViewById(R.id.btnCancle);
		btnCancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,billList);
		mListView.setAdapter(adapter);
		// Transcript mode keeps scrolling the list to the newest entry as codes are appended.
		mListView.smoothScrollToPosition(mListView.getCount()-1);
		mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	@Override
	public void onDecodeCompletion(String decodeCompletionMsg, String  billCode,
			Bitmap barcode) {
		
		// An empty bill code closes the screen; any other code is reported and decoding resumes
		// two seconds later.
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		//扫描失败
		if(billCode.equals(""))
		{
			Toast.makeText(NewMipcaActivityCapture2.this, "Scan failed!", Toast.LENGTH_SHORT).show();
			finish();
		}
		else
		{
			// The listener is looked up again on every decode; when it is null the code is not
			// reported, but preview still restarts.
			duoScanControlListener = JGApplication.duoScanControl.getDuoScanControlListener();
			
			if (duoScanControlListener != null) {
				//设置返回扫一扫的数据
				JGApplication.duoScanControl.getData().setBillCode(billCode);
				// The bill code is stored in the shared data object before that object is passed
				// to the listener.
				duoScanControlListener.onSuccess(JGApplication.duoScanControl.getData());
			}
			//2秒后重新开始预览和解码
			duoScanHandler.sendEmptyMessageDelayed(0,2000);
		}
	}
	
	BroadcastReceiver duoScanBraocast=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			//0继续扫描
			if(intent.getStringExtra("finsh").equals("0"))
			{
				// Appended exactly as received, without the position prefix that saveScanNumToDB
				// adds.
				String billCode = intent.getStringExtra("billCode");
				billList.add(billCode);
				Log.i("http", "billList="+billList);
				adapter.notifyDataSetChanged();
			}
			//非0结束扫描
			else
			{
				finish();
			}
			
		}
	};
	
	@Override
	protected void onResume(){
		super.onResume();
		scannerView.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		scannerView.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerBracast in onCreate.
		unregisterReceiver(duoScanBraocast);
		JGApplication.duoScanControl.release();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==2313 && resultCode ==RESULT_OK)
		{
			String waybill=data.getStringExtra("waybill");
			saveScanNumToDB(waybill);
		}
		
	}
	
	/**
	 * Builds "position    waybill", advances the counter and refreshes the list; the result for
	 * request code 2313 uses this path.
	 */
	private void saveScanNumToDB(String waybill)
	{
		String message = position+"    "+waybill;
		position++;
		billList.add(message);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * The override runs for every message and ignores its content. Preview restarts only if
	 * scannerView already has a decode handler.
	 */
	Handler duoScanHandler = new Handler()
	{

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if(scannerView.handler!=null){
				scannerView.handler.restartPreviewAndDecode();
			}
		}
		
	};
}
