/*
 * Runs a barcode scanning screen that, for transfers of type 7, turns each decoded code into a
 * waybill, checks it against the main bill rule and queries the server for it. On a server reply
 * it either takes a photo first or saves a sign record right away, then opens ZXingBlankActivity.
 * The ZxingTrans in zt comes from the launching intent and carries the type, waybill and image
 * path from one step to the next; instance state keeps part of it across recreation. The order of
 * calls is onDecodeCompletion, qryDispCome, then takePic and onActivityResult (request code 0),
 * and finally saveZxingToDB.
 */
package com.bralaren.pinanda.qrscan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseScanActivity;
import com.bralaren.pinanda.activity.ZXingBlankActivity;
import com.bralaren.pinanda.adapter.NewScanListQianShouJianAdapter;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.QryDispComeTask;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.QryDispCome;
import com.bralaren.pinanda.entity.ZxingTrans;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.qrscan.decoding.InactivityTimer;
import com.bralaren.pinanda.scan.OnDecodeCompletionListener;
import com.bralaren.pinanda.scan.ScannerView;
import com.bralaren.pinanda.scan.decoding.CaptureActivityHandler;
import com.bralaren.pinanda.utils.BitmapTools;
import com.bralaren.pinanda.utils.SoundManager;
import com.bralaren.pinanda.utils.takepicture.TakePicture;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SignMipcaActivityCapture extends BaseScanActivity implements OnDecodeCompletionListener,
		NewScanListQianShouJianAdapter.SignListener {
	private static final String TAG = SignMipcaActivityCapture.class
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
	private NewScanListQianShouJianAdapter adapter;

	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;

	private static final int REQUEST_CODE = 3;

	/**
	 * Holds the torch state behind the light button; onPause resets it to false.
	 */
	private boolean isOpenLight = false;

	/**
	 * Set from the "zxing_trans" intent extra, or rebuilt in onRestoreInstanceState; its type
	 * picks the branch in onDecodeCompletion.
	 */
	private ZxingTrans zt;
	private String imagePath;

	/**
	 * Backs the list adapter; nofityQianshoujianSuccess appends to it and then refreshes the view.
	 */
	private List<Qianshoujian> mSignList = new ArrayList<Qianshoujian>();
	private ListView mListView;

	private SoundManager sm;

	boolean playBeep = true;

	@Override
	public void onCreate(Bundle bundle) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		setContentView(R.layout.activity_zxing_capture_sign);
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
		adapter = new NewScanListQianShouJianAdapter(this, mSignList,this);
		mListView.setAdapter(adapter);
		btn_light.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the flag, the button label and the scanner light together, so each press
				// reverses the previous one.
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
		// Without the extra nothing can be routed, so the screen shows a toast and asks to finish.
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
		// An empty decode counts as a failure: it plays the failure sound and closes the screen
		// instead of waiting for another scan.
		if (result.equals("")) {
			sm.playFailureSound();
			Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Log.i(TAG, "扫描到:" + result);

			// Only type 7 is handled; any other type drops the scan and sets no waybill.
			switch (zt.getType()) {
			case 7:
				// An 18-character code keeps its first 9 characters. A 16-character code whose
				// first 12 characters are digits from 700000000000 to 749999999999 becomes "JYM"
				// plus those 12; for example "7123456789012345" becomes "JYM712345678901". Other
				// lengths pass through unchanged.
				if (result.length() == 18) {
					result = result.substring(0, 9);
				} else if (result.length() == 16) {
					String temp = result.substring(0, 12);
					if (temp.matches("\\d{12}") && Long.parseLong(temp) >= 700000000000L
							&& Long.parseLong(temp) <= 749999999999L) {
						result = "JYM" + temp;
					}
				}
				// The normalised code must pass the main bill rule; otherwise the scan stops here
				// with a toast and no server query.
				if(!checkMainBillRule(result)){
					toast("签收单号规则错误");
					return;
				}
				qryDispCome(result);

				break;
			default:
				break;
			}

		}
	}

	private void qryDispCome(final String billcode) {
		// onSuccess and onSuccessDataNull act the same way, so a reply with or without data still
		// records the waybill. A business error skips saving and only opens the blank activity.
		AbsHttpAsyncTask<QryDispCome> do_sign = new QryDispComeTask<QryDispCome>(
				new AbsHttpCallback<QryDispCome>(this) {

					@Override
					public void onException(int errcode, String errmsg) {
						super.onException(errcode, errmsg);
					}

					@Override
					public void onEndDoNext() {

					}

					@Override
					public void onSuccess(JGFilter<QryDispCome> obj) {
						// The waybill goes onto zt here, after the server answers, because takePic
						// names the photo after it and the save reads it.
						zt.setWaybill(billcode);
						if (zt.isPicture()) {
							takePic();
						} else {
							saveZxingToDB(zt);
						}
					}

					@Override
					public void onBusiError(int busicode, String busimsg) {
						super.onBusiError(busicode, busimsg);
						startActivity(new Intent(SignMipcaActivityCapture.this,
								ZXingBlankActivity.class));

					}

					@Override
					public void onSuccessDataNull(String successMsg) {
						zt.setWaybill(billcode);
						if (zt.isPicture()) {
							takePic();
						} else {
							saveZxingToDB(zt);
						}
					}

				});
		// Posts the code under the key "billCode" to the URL that router gives for this query.
		do_sign.setURL(router.qryDispCome());
		Map<String, String> params1 = new HashMap<String, String>();
		params1.put("billCode", billcode);
		do_sign.execute(params1);
	}

	private void takePic() {

		// The photo goes in a "qianShou" folder under the app's external pictures directory,
		// created if it is missing. It is named site_employee_waybill.jpg; site "S01", employee
		// "E9" and waybill "JYM712345678901" give "S01_E9_JYM712345678901.jpg".
		File tempDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File dir = new File(tempDir + "/qianShou");
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String fileName = getLoginUser().getSiteCode() + "_"
				+ getLoginUser().getEmpCode() + "_" + zt.getWaybill() + ".jpg";
		imagePath = dir.getAbsolutePath() + "/" + fileName;
		// The path is stored on zt before the camera opens, so onActivityResult can find the
		// picture when the camera returns.
		zt.setImagePath(imagePath);

		TakePicture.create(this).setModel(dir.getAbsolutePath(), fileName)
				.startCamera(0);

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
		// Only type 7 builds a sign record. It copies the fields from zt and adds the login site
		// name and code from shared preferences, with "" as the default.
		if (zt.getType() == 7) {
			Qianshoujian qsj = new Qianshoujian();
			qsj.setWaybill(zt.getWaybill());
			qsj.setSignMan(zt.getSignMan());
			qsj.setDistination(zt.getDistination());
			qsj.setImagePath(zt.getImagePath());
			qsj.setDisPatchName(zt.getDisPatchName());
			qsj.setDisPatchcode(zt.getDisPatchcode());
			qsj.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
			qsj.setScanSiteCode(getSP().getString(
					JGConfig.LOGIN_SITE_CODE, ""));
			saveWaybillQianshou(qsj);
		}
		// Every call opens the blank activity, whatever the type.
		startActivity(new Intent(SignMipcaActivityCapture.this,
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
		// zt can be null here if the activity was recreated, so a new one is made before the saved
		// fields are copied in.
		if (zt == null)
			zt = new ZxingTrans();

		zt.setType(savedInstanceState.getInt("type"));
		zt.setImagePath(savedInstanceState.getString("imagePath"));
		zt.setDistination(savedInstanceState.getString("distination"));
		zt.setSignMan(savedInstanceState.getString("signMan"));
		zt.setWaybill(savedInstanceState.getString("waybill"));
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Counter that starts at 1 and goes up with each sign callback and each 2313 result.
	 */
	private int position = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Code 0 is the value takePic passes to startCamera. On OK the image at zt's path is
		// processed, then the record is saved; on cancel only a toast is shown.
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

		// Uses only the first path from the "select_result" list as zt's image, then saves the
		// same way as for a camera photo.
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

		// Reads the "waybill" extra, moves the counter on and refreshes the list; the list data
		// itself stays unchanged.
		case 2313:
			if (resultCode == RESULT_OK) {
				String waybill = data.getStringExtra("waybill");
				String text = position + "    " + waybill;

				position++;
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void nofityQianshoujianSuccess(Qianshoujian qsj) {
		mSignList.add(qsj);
		adapter.notifyDataSetChanged();
		position++;

	}

	@Override
	public void onBackPressed() {
		// Returns result code 0X1111 with no data intent.
		setResult(0X1111);
		finish();
	}

	@Override
	public void onClickDeleteBill(int position) {
		
	}
}
