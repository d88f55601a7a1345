/*
 * Full-screen camera scanner that keeps running after each decode. ScannerView decodes codes and
 * calls back onDecodeCompletion, which plays the scan sound and logs the text. The "activity_type"
 * extra, default -1, chooses the extra handling: type 1 logs and calls onStart. The scanner view
 * is resumed and paused together with the activity. Back closes the screen with RESULT_CANCELED
 * and an empty "Code" extra.
 */
package com.bralaren.pinanda.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.scan.OnDecodeCompletionListener;
import com.bralaren.pinanda.scan.ScannerView;
import com.bralaren.pinanda.utils.SoundManager;

public class ZXingContinueActivity extends Activity implements OnDecodeCompletionListener{
	
	private static final String TAG = ZXingContinueActivity.class.getSimpleName();
	/** 扫码View */
	private ScannerView scannerView;
	private SoundManager sm;
	/** type = -1 默认的连续扫描 1 代表发件界面启动的扫描 */
	private int type = -1;
	boolean playBeep = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView adds content to the
		// window.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxing_continue);
	    // An intent without "activity_type" keeps type at -1, and decodes then fall to the default
	    // branch.
	    type = getIntent().getIntExtra("activity_type", -1);
		scannerView = (ScannerView) findViewById(R.id.scannerView);
		scannerView.setOnDecodeListener(this);
		Log.i(TAG,"Type:" + type);
		// The SoundManager instance is obtained once here and reused for every decode.
		sm = SoundManager.getInstance(this);
	}

	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onDecodeCompletion(String codeType,
			String qrCodeText, Bitmap bitmap) {
		sm.playqrCodeSound();
		
		Log.i(TAG,"扫描内容:" + qrCodeText);
		
		switch (type) {
		case 1:
			Log.i(TAG,"发件");
			// onStart as overridden here only calls super.onStart(), so this branch adds only the
			// log line above.
			onStart();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The camera preview follows the activity lifecycle, so scanning stops while the screen is
		// paused.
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
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Requiring repeat count 0 handles only the first press, so holding back does not finish
		// twice.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("Code", "");
			setResult(RESULT_CANCELED, intent);
			this.finish();
			flag = true;
		}
		// Other keys return false without calling super.onKeyDown, so they get no default handling
		// here.
		return flag;
	}

	
	
}
