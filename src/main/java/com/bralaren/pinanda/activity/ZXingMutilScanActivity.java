/*
 * Camera screen that collects many codes in one session. Each decode plays the scan sound, appends
 * the decoded text to a list and refreshes the ListView bound to that list, so codes pile up in
 * scan order, duplicates included. The scanner view is resumed and paused with the activity. Back
 * closes the screen with RESULT_CANCELED and an empty "Code" extra, without returning the
 * collected codes.
 */
package com.bralaren.pinanda.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ZxingScanListAdapter;
import com.bralaren.pinanda.scan.OnDecodeCompletionListener;
import com.bralaren.pinanda.scan.ScannerView;
import com.bralaren.pinanda.utils.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class ZXingMutilScanActivity extends Activity implements OnDecodeCompletionListener {

	/** 扫码View */
	private ScannerView scannerView;

	/**
	 * Nothing in this class sets type, so it stays -1 and decodes reach the default branch.
	 */
	private int type = -1;
	boolean playBeep = true;

	/** 扫描完成 */
	private TextView tv_comple;

	/**
	 * The adapter holds this same list instance, so every add has to be followed by
	 * notifyDataSetChanged to show up.
	 */
	private List<String> list;
	private ZxingScanListAdapter adapter;
	private ListView listView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxingmutil);
		scannerView = (ScannerView) findViewById(R.id.scannerView);
		scannerView.setOnDecodeListener(this);
		listView  = (ListView) findViewById(R.id.lv_zxing);
		tv_comple  = (TextView) findViewById(R.id.text_zxing_save);
		list = new ArrayList<String>();
		// The adapter is set on listView here, so notifying it updates the visible list.
		adapter = new ZxingScanListAdapter(ZXingMutilScanActivity.this, list);
		listView.setAdapter(adapter);
		
	}


	@Override
	public void onDecodeCompletion(String codeType, String qrCodeText, Bitmap bitmap) {
		//扫描声音提示
		initBeepSound();
		//条码扫描内容提示
		list.add(qrCodeText);
		// The switch below only runs after the code is already in the list; all of its branches
		// are empty.
		adapter.notifyDataSetChanged();
		switch (type) {
			case 1:
				
				break;
			case 2:
				
				break;
			default:
				break;
		}
	}


	/**
	 * 播放扫描提示音
	 */
	private void initBeepSound() {
		// The shared SoundManager is fetched on every decode instead of being kept in a field.
		SoundManager.getInstance(this).playqrCodeSound();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The preview runs only while the activity is in the foreground.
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
		// Only the first back press counts; other keys return false without going to
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("Code", "");
			setResult(RESULT_CANCELED, intent);
			this.finish();
			flag = true;
		}
		return flag;
	}


}
