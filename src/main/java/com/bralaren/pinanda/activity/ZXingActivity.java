/*
 * A full-screen scanner that returns one decoded code to the activity that started it. The
 * ScannerView reports a decode to onDecodeCompletion, which plays a sound and finishes with
 * RESULT_OK and the text under the Code extra, the key both calling activities read. The back key
 * finishes with RESULT_CANCELED instead. The scanner view is resumed and paused along with the
 * activity, and a button switches the flashlight.
 */
package com.bralaren.pinanda.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.scan.OnDecodeCompletionListener;
import com.bralaren.pinanda.scan.ScannerView;
import com.bralaren.pinanda.utils.FlashlightUtils;
import com.bralaren.pinanda.utils.SoundManager;

/**
 * 扫描界面
 * 
 */
public class ZXingActivity extends Activity implements OnDecodeCompletionListener {

	private ScannerView scannerView;  //扫描控件
	private SoundManager sm;    //声音管理
	/**
	 * Tracks the light, so one button both switches it and shows the opposite action on its label.
	 */
	private boolean isOpenLight=false;	//闪光灯默认关闭
	private Button btn_light;
	boolean playBeep = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxing);
		scannerView = (ScannerView) findViewById(R.id.scannerView);
		btn_light = (Button)findViewById(R.id.btn_light);
		btn_light.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isOpenLight==true){
					isOpenLight=false;
					btn_light.setText("开灯");
					scannerView.turnLightOff();
				}else{
					isOpenLight=true;
					btn_light.setText("关灯");
					scannerView.turnLightOn();
				}
			}
		});
		scannerView.setOnDecodeListener(this);  //扫描
		
		initBeepSound();  //初始化声音管理
		
		
		
	}

	//扫描回调
	public void onDecodeCompletion(String barcodeFormat, String result, Bitmap barcode) {
		// sm is set in onCreate before the listener can fire, so it is ready here.
		sm.playqrCodeSound();
		Intent intent = new Intent();
		intent.putExtra("Code", result);
		// The result is set before finish so that it reaches the caller's onActivityResult.
		setResult(RESULT_OK, intent);
		this.finish();
		
	}

	//初始化声音管理
	private void initBeepSound() {
		sm = SoundManager.getInstance(this);

	}

	
	@Override
	protected void onResume() {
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
		FlashlightUtils.destroy();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) is handled. Other keys return false without
		// calling Activity's own key handling.
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			Intent intent = new Intent();
			intent.putExtra("Code", "");
			setResult(RESULT_CANCELED, intent);
			this.finish();
			return true;
		}
		return false;
	}

}
