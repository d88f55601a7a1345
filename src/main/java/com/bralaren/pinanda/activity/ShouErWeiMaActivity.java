/*
 * Shows a payment QR image in a WebView and uploads a list of receivable records. onCreate binds
 * views, starts a query for the site's QR paths, and reads the records and amount from the
 * launching intent. The query result picks either the WeChat path or the other path from the first
 * record's gathering mode and loads it. The upload button posts the records as JSON. When every
 * returned entry equals "1", the local ReceivablesEntity data is cleared and the screen closes.
 */
package com.bralaren.pinanda.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.GetRtwocodeuploadAsyncTask;
import com.bralaren.pinanda.async.MapAsyncTask;
import com.bralaren.pinanda.entity.BillFreightEntity;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.ReceivablesEntity;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.http.RouteInterface;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShouErWeiMaActivity extends BaseRedScanActivity {

	TextView tvTitleName;
	TextView tvBack;
	WebView wv;
	Button btnUpload;
	TextView tvMoney;

	private RouteInterface routeInterface;
	private List<ReceivablesEntity> uploadList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showerweima);
		routeInterface = new RouteInterface(this);
		// bind must follow setContentView so the views exist, and must come before any use of wv
		// or tvMoney, which are null until then.
		ButterKnife.bind(this);
		getRtwocodeupload(getCurrentUser().getSiteName(), getCurrentUser().getSiteCode());

		// Wide viewport with overview mode scales the loaded page to the screen width, and zoom
		// support lets the user enlarge the image.
		WebSettings webSettings = wv.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
		webSettings.setSupportZoom(true); //支持缩放功能


		//获取对账时返回来的数据
		uploadList = (List<ReceivablesEntity>) getIntent().getSerializableExtra("data");
		// If the extra is missing, money is null and the label shows the text null after it.
		String money = getIntent().getStringExtra("money");
		tvMoney.setText("待付款金额：" + money);

	}


	//收款二维码查询
	private void getRtwocodeupload( String siteName, String siteCode) {
		AbsHttpAsyncTask asyncTask = new GetRtwocodeuploadAsyncTask<>(new AbsHttpCallback<List<BillFreightEntity>>(this) {
			@Override
			public void onSuccess(final JGFilter<List<BillFreightEntity>> result) {
				List<BillFreightEntity> data = result.getData();
				// A null data list leaves the WebView empty. Otherwise only the first entry's two
				// upload paths are used.
				if (data != null) {
					String wxuploadAdd = data.get(0).getWxuploadAdd();
					String zfbuploadAdd = data.get(0).getZfbuploadAdd();
					// split takes a regex, so the bar is escaped, and only the part before the
					// first bar is kept: a|b gives a. If the WeChat path has no bar, nothing is
					// loaded at all.
					if (wxuploadAdd.contains("|")) {
						String[] wxuploadAddSplit = wxuploadAdd.split("\\|");
						String wxuploadAdd1 = wxuploadAddSplit[0];

						String[] zfbuploadAddSplit = zfbuploadAdd.split("\\|");
						String zfbuploadAdd1 = zfbuploadAddSplit[0];
						Log.i("zs", "s=" + wxuploadAdd1);
						// Only the first record's gathering mode decides which image is shown, so
						// the whole list is treated as one payment method.
						if (uploadList.get(0).getGATHERING_MODE().equals("微信支付")) {
							wv.loadUrl(RouteInterface.hostUrl(ShouErWeiMaActivity.this, "203.0.113.10", ":8070/downloadM/") + wxuploadAdd1);
						} else {
							wv.loadUrl(RouteInterface.hostUrl(ShouErWeiMaActivity.this, "203.0.113.10", ":8070/downloadM/") + zfbuploadAdd1);
						}
					}
				}

			}


			@Override
			public void onServerError(int statusCode, String error) {
				super.onServerError(statusCode, error);
			}

			@Override
			public void onException(int errorCode, String errorMessage) {
				super.onException(errorCode, errorMessage);
			}

			@Override
			public void onBusiError(int busiCode, String errorMessage) {
				super.onBusiError(busiCode, errorMessage);
			}

			@Override
			public void onEndDoNext() {
				super.onEndDoNext();
			}

			// Empty data is ignored here, so no message appears and the page stays blank.
			@Override
			public void onSuccessDataNull(String errorMessage) {

			}
		});
		// The request sends the current user's site name and code as form fields.
		asyncTask.setURL(routeInterface.getRtwocodeupload());
		Map<String, String> postMap = new HashMap<>();
		postMap.put("siteName", siteName);
		postMap.put("siteCode", siteCode);
		asyncTask.execute(new Map[]{postMap});
	}

	@Override
	public void scanComplete(String result) {

	}

	@Override
	public void receiveScanStr(String str) {

	}

	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tvBack:
				finish();
				break;
			case R.id.btnUpload:
				//上传数据
				upload(uploadList);
				break;
		}
	}

	//上传数据
	private void upload(List<ReceivablesEntity> aDataList) {
		AbsHttpAsyncTask asyncTask = new MapAsyncTask<>(new AbsHttpCallback<Map<String, String>>(this) {
			@Override
			public void onSuccess(final JGFilter<Map<String, String>> result) {
				// 统计未返回"1"的单号数
				int td = 0;
				// Every value in the returned map must equal "1" for success. For example, values
				// 1, 1, 0 give td 1, so the user sees a toast and the screen closes without
				// clearing local data.
				for (Map.Entry<String, String> entry : result.getData().entrySet()) {
					if (!entry.getValue().equals("1")) {
						td++;
					}

				}

				if (td == 0) {
					// updateDataToDB also calls finish, so the server message toast appears while
					// the screen is already closing.
					updateDataToDB();
					toast(result.getMsg());
				} else {
					toast("单号存在已收款");
					finish();
				}
			}

			@Override
			public void onSuccessDataNull(String errorMessage) {
				toast(errorMessage);
			}

			@Override
			public void onServerError(int statusCode, String error) {
				super.onServerError(statusCode, error);
			}

			@Override
			public void onException(int errorCode, String errorMessage) {
				super.onException(errorCode, errorMessage);
			}

			@Override
			public void onBusiError(int busiCode, String errorMessage) {
				super.onBusiError(busiCode, errorMessage);
			}

			@Override
			public void onEndDoNext() {
				super.onEndDoNext();
			}
		});
		asyncTask.setURL(routeInterface.uploadGatheringCount());
		Map<String, String> postMap = new HashMap<>();
		// The whole list goes as a single rec field holding its Gson JSON form.
		postMap.put("rec", GsonTools.getGson().toJson(aDataList));
		asyncTask.execute(new Map[]{postMap});
	}

	private void updateDataToDB() {
		// Clears the stored ReceivablesEntity records through mDbExecutor, then closes the screen.
		mDbExecutor.deleteAll(ReceivablesEntity.class);
		finish();

	}
}
