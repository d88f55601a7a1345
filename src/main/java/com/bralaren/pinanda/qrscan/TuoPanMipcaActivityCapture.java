/*
 * Runs a barcode scanning screen that checks each decoded code against a set of waybill rules
 * chosen by the transfer type in zt, then goes on to ZXingBlankActivity. Only type 101 adds the
 * waybill to billList, the in-memory list behind the on-screen ArrayAdapter, and a waybill already
 * in the list is rejected. A result with request code 2313 can also add to that list. Pressing
 * back returns the whole list to the caller.
 */
package com.bralaren.pinanda.qrscan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseScanActivity;
import com.bralaren.pinanda.activity.ZXingBlankActivity;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.ZxingTrans;
import com.bralaren.pinanda.qrscan.decoding.InactivityTimer;
import com.bralaren.pinanda.scan.OnDecodeCompletionListener;
import com.bralaren.pinanda.scan.ScannerView;
import com.bralaren.pinanda.scan.decoding.CaptureActivityHandler;
import com.bralaren.pinanda.utils.BitmapTools;
import com.bralaren.pinanda.utils.SoundManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TuoPanMipcaActivityCapture extends BaseScanActivity implements
		OnDecodeCompletionListener {
	private static final String TAG = TuoPanMipcaActivityCapture.class
			.getSimpleName();
	private CaptureActivityHandler handler;

	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean hasSurface;
	private boolean vibrate;
	private ScannerView scannerView;
	private Button btn_light;

	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;

	private static final int REQUEST_CODE = 3;

	/**
	 * Holds the torch state behind the light button; onPause resets it to false.
	 */
	private boolean isOpenLight = false;

	/**
	 * Taken from the "zxing_trans" intent extra; its type chooses which rule helper checks each
	 * scan.
	 */
	private ZxingTrans zt;

	private ListView mListView;
	private ArrayAdapter<String> adapter;

	/**
	 * Created in initView and shared with the adapter, so any change must be followed by
	 * notifyDataSetChanged.
	 */
	private List<String> billList;

	private SoundManager sm;

	boolean playBeep = true;

	@Override
	public void onCreate(Bundle bundle) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		setContentView(R.layout.activity_zxing_capture);
		loadParams();
		initView();
		inactivityTimer = new InactivityTimer(this);
		sm = SoundManager.getInstance(this);
		scannerView = (ScannerView) findViewById(R.id.scannerView);
		scannerView.setOnDecodeListener(this);
		initBeepSound();
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.list_zxing_waybill);
		btn_light = (Button) findViewById(R.id.btn_light);
		billList = new ArrayList<String>();
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, billList);
		mListView.setAdapter(adapter);

		btn_light.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isOpenLight) {
					isOpenLight = false;
					btn_light.setText("开灯");
					scannerView.turnLightOff();
				} else {
					isOpenLight = true;
					btn_light.setText("关灯");
					scannerView.turnLightOn();
				}
			}
		});
	}

	private void loadParams() {
		zt = (ZxingTrans) getIntent().getSerializableExtra(
				"zxing_trans");
		if (zt == null) {
			Toast.makeText(this, "启动扫描出错", Toast.LENGTH_SHORT).show();
			finish();
		}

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
	public void scanComplete(String waybill) {

	}


	@Override
	public void onDecodeCompletion(String barcodeFormat, String result,
			Bitmap bg) {

		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		// An empty decode plays the failure sound and closes the screen.
		if (result.equals("")) {
			sm.playFailureSound();
			Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Log.i(TAG, "扫描到:" + result);

			// Types 1, 2 and 101 accept main, sub, return or transfer bills; types 3, 9 and 16
			// accept main, sub or return bills; types 4, 5 and 6 accept main or sub bills. Any
			// other type ignores the scan and sets no waybill.
			switch (zt.getType()) {
			case 1:
				zt.setWaybill(result);
				matchMainAndSubAndReturnAndZhuanDan(result);
				break;
			case 2:
				zt.setWaybill(result);
				matchMainAndSubAndReturnAndZhuanDan(result);
				break;
			case 3:
				zt.setWaybill(result);
				matchMainAndSubAndReturn(result);
				break;
			case 4:
				zt.setWaybill(result);
				matchMainAndSub(result);
				break;
			case 5:
				zt.setWaybill(result);
				matchMainAndSub(result);
				break;
			case 6:
				zt.setWaybill(result);
				matchMainAndSub(result);
				break;
			case 16:
				zt.setWaybill(result);
				matchMainAndSubAndReturn(result);
				break;
			case 9:
				zt.setWaybill(result);
				matchMainAndSubAndReturn(result);
				break;
			case 101:
				zt.setWaybill(result);
				matchMainAndSubAndReturnAndZhuanDan(result);
				break;
			default:
				break;
			}

		}
	}

	private void matchMainAndSub(String result) {
		// The scan is rejected only when both checks return false.
		if (!checkMainBillRule(result) && !checkSubBillRule(result)) {
			sm.playqrCodeSound();
			toast("单号规则错误");
		} else {
			saveZxingToDB(zt);
		}
	}

	private void matchMainAndSubAndReturn(String result) {
		// Since & binds tighter than &&, the sub and return checks form one operand, and both run
		// whenever the main check fails. The scan is rejected only when all three return false.
		if (!checkMainBillRule(result)
				&& !checkSubBillRule(result) & !checkReturnBill(result)) {
			sm.playqrCodeSound();
			toast("单号规则错误");
		} else {
			saveZxingToDB(zt);
		}
	}

	private void matchMainAndSubAndReturnAndZhuanDan(String result) {
		// The scan is rejected only when all four checks return false; if any one passes, it is
		// saved.
		if (!checkMainBillRule(result)
				&& !checkSubBillRule(result) & !checkReturnBill(result)
				&& !checkZhuanDanRule(result)) {
			sm.playqrCodeSound();
			toast("单号规则错误");
		} else {
			saveZxingToDB(zt);
		}
	}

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
		isOpenLight = false;
		btn_light.setText("开灯");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void saveZxingToDB(ZxingTrans zt) {

		Fajian hb;
		// Only type 101 builds a Fajian; it then goes through the duplicate check in
		// nofityTuoPanSuccess.
		switch (zt.getType()) {
		case 101:
			hb = new Fajian();
			hb.setWaybill(zt.getWaybill());
			nofityTuoPanSuccess(hb);
			break;
		default:
			break;
		}
		// Opens the blank activity after every save, even when the waybill was a duplicate.
		startActivity(new Intent(TuoPanMipcaActivityCapture.this,
				ZXingBlankActivity.class));

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves five fields of zt under fixed keys that onRestoreInstanceState reads back.
		outState.putInt("type", zt.getType());
		outState.putString("waybill", zt.getWaybill());
		outState.putString("imagePath", zt.getImagePath());
		outState.putString("signMan", zt.getSignMan());
		outState.putString("distination", zt.getDistination());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// zt can be null on recreation, so a new one is made before the saved fields are copied
		// in.
		if (zt == null)
			zt = new ZxingTrans();

		zt.setType(savedInstanceState.getInt("type"));
		zt.setImagePath(savedInstanceState.getString("imagePath"));
		zt.setDistination(savedInstanceState.getString("distination"));
		zt.setSignMan(savedInstanceState.getString("signMan"));
		zt.setWaybill(savedInstanceState.getString("waybill"));
		super.onRestoreInstanceState(savedInstanceState);
	}

	private int position = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// On OK, the image at zt's path is processed and then saved; on cancel, only a toast is
		// shown.
		case 0:
			if (resultCode == RESULT_OK) {
				if (null == zt) {
					toast("出错");
				} else {
					BitmapTools.saveImage(zt.getImagePath());
					saveZxingToDB(zt);
				}
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, getString(R.string.cancle_take_a_picture),
						Toast.LENGTH_SHORT).show();
			}
			break;

		// Takes the first path from the "select_result" list as zt's image, then saves.
		case REQUEST_CODE:
			if (null != data) {
				ArrayList<String> mSelectPath = data
						.getStringArrayListExtra("select_result");
				if (null != mSelectPath && mSelectPath.size() > 0) {
					String path = mSelectPath.get(0);
					zt.setImagePath(path);
					BitmapTools.saveImage(zt.getImagePath());
					saveZxingToDB(zt);

				}
			}
			break;

		// Appends the returned "waybill" extra directly, without the duplicate check done in
		// nofityTuoPanSuccess.
		case 2313:
			if (resultCode == RESULT_OK) {
				String waybill = data.getStringExtra("waybill");

				position++;
				billList.add(waybill);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}


	@Override
	public void nofityTuoPanSuccess(Fajian fj) {
		// Compares the new waybill with each entry using equals. With ["A1", "B2"] in the list, a
		// scan of "B2" gives a toast and the failure sound, and nothing is added; "C3" is appended
		// and plays the success sound.
		if (billList != null && billList.size() > 0) {
			for (int i = 0; i < billList.size(); i++) {
				if (billList.get(i).equals(fj.getWaybill())) {
					toast("重复扫描该单号");
					sm.playFailureSound();
					return;
				}
			}
		}

		billList.add(fj.getWaybill());
		adapter.notifyDataSetChanged();
		sm.playSuccessSound();

	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// The list is passed back with result code 0X1111 under the key "billList".
		intent.putExtra("billList", (Serializable) billList);
		setResult(0X1111, intent);
		finish();

	}
}
