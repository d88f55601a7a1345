/*
 * Hosts a settings screen whose buttons either open system settings pages through intents or show
 * password-gated dialogs. onClick dispatches on the clicked view's id. Each dialog method inflates
 * a layout, shows it, then wires its own OK and cancel buttons with anonymous listeners that
 * capture the dialog and its fields. The exit dialog sends the user to the home screen and the
 * server dialog opens SetSeverIpActiviity. The site dialog writes the site code and name into
 * shared preferences through getEditor, after isNumbers has checked the code.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 系统设置
 */
public class SettingsActivity extends BaseActivity implements OnClickListener {

	private static final String TAG = SettingsActivity.class.getSimpleName();
	private Button btnQuitLogin;
	private Button btnWlanSetings;
	private Button btnSiteNumSetings;
	private Button btnServerAddress;
	private Button btnLanyeSettings;
	private Button btnGPRS;
	private Button btnTimes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView, because findViewById only finds views in content
		// that is already inflated.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initView();
	}

	/**
	 * Registers this activity as the single listener for every button, so each id looked up here
	 * needs a matching case in onClick or taps on that button do nothing.
	 */
	private void initView() {
		this.btnQuitLogin = (Button) findViewById(R.id.btn_quitLogin);
		this.btnQuitLogin.setOnClickListener(this);
		this.btnWlanSetings = (Button) findViewById(R.id.btn_wlanSettings);
		this.btnWlanSetings.setOnClickListener(this);
		this.btnSiteNumSetings = (Button) findViewById(R.id.btn_setSiteNumber);
		this.btnSiteNumSetings.setOnClickListener(this);
		this.btnServerAddress = (Button) findViewById(R.id.btn_serverSettings);
		this.btnServerAddress.setOnClickListener(this);
		this.btnLanyeSettings = (Button) findViewById(R.id.btn_lanya);
		this.btnLanyeSettings.setOnClickListener(this);
		this.btnGPRS = (Button) findViewById(R.id.btn_GpRS);
		this.btnGPRS.setOnClickListener(this);
		this.btnTimes = (Button) findViewById(R.id.btn_time);
		this.btnTimes.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Ids with no case here are ignored. The system settings cases only start another activity
		// and leave this screen on the back stack.
		switch (v.getId()) {
			case R.id.btn_quitLogin:
				// 退出登录
				showQuitSystem();
				break;
			case R.id.btn_wlanSettings:
				// 单击跳转到wlan网络设置页面
				Intent wlanIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
				startActivity(wlanIntent);
				break;
			case R.id.btn_setSiteNumber:
				// 设置站点名称或站点网点
				showSetSiteNumber();
				break;
			case R.id.btn_serverSettings:
				// 服务器地址设置
				showSetServerAddress();
				break;
			case R.id.btn_lanya:
				Intent lanyaIntent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
				startActivity(lanyaIntent);
				break;
			case R.id.btn_GpRS:
				// The generic settings action opens the top-level system settings list rather than
				// a specific mobile data page.
				Intent gprsIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
				startActivity(gprsIntent);
				break;
			case R.id.btn_time:
				Intent timeIntent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
				startActivity(timeIntent);
				break;
		}
	}

	/**
	 * 退出登录
	 */
	private void showQuitSystem() {
		// Every call builds a fresh dialog. Outside touches are disabled, so it closes only
		// through cancel, back, or a successful login. The view is set with zero spacing so the
		// inflated layout fills the dialog frame.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		View quitVlew = View.inflate(this, R.layout.dialog_quit_system, null);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setView(quitVlew, 0, 0, 0, 0);
		alertDialog.show();
		final EditText etUserName = (EditText) quitVlew.findViewById(R.id.et_setUserName);
		final EditText etUserPwd = (EditText) quitVlew.findViewById(R.id.et_setUserPwd);
		Button btOk = (Button) quitVlew.findViewById(R.id.btn_quit_ok);
		Button btCancel = (Button) quitVlew.findViewById(R.id.btn_quit_cancel);

		btOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are trimmed, so input made only of spaces counts as empty and is
				// rejected before any comparison.
				String userName = etUserName.getText().toString().trim();
				String userPwd = etUserPwd.getText().toString().trim();
				if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPwd)) {
					toast("用户名或密码不能为空..");
					return;
				}
				// Both values must equal fixed literals. On a match, the home intent sends the
				// user to the launcher and finish removes this screen. Any mismatch keeps the
				// dialog open for another try.
				if ("87651234".equals(userPwd) && "管理员".equals(userName)) {
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent);
					finish();
				} else {
					toast("您输入的用户名或密码不正确..");
				}
			}
		});

		btCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});

	}

	/**
	 * 设置服务器IP
	 */
	private void showSetServerAddress() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		View setServerAddress = View.inflate(this, R.layout.dialog_server_addres, null);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setView(setServerAddress, 0, 0, 0, 0);
		alertDialog.show();

		final EditText etServerAddress = (EditText) setServerAddress.findViewById(R.id.et_setSerVerAddress);
		final EditText etServerPwd = (EditText) setServerAddress.findViewById(R.id.et_setServerPwd);
		Button btOk = (Button) setServerAddress.findViewById(R.id.btn_server_ok);
		Button btCancel = (Button) setServerAddress.findViewById(R.id.btn_server_cancel);

		btOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = etServerAddress.getText().toString().trim();
				String password = etServerPwd.getText().toString().trim();
				// The decision rests on the password field. On a match the server address screen
				// opens and the dialog is dismissed; otherwise the dialog stays open with an error
				// toast.
				if ("85515555".equals(password)) {
					Intent intent = new Intent(SettingsActivity.this, SetSeverIpActiviity.class);
					startActivity(intent);
					alertDialog.dismiss();
				} else {
					toast(getString(R.string.password_is_not_correct));
				}
			}
		});
		btCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
	}
	
	/**
	 * 进入站点输入密码
	 */
	private void showSetSiteForce() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		View siteNumber = View.inflate(this, R.layout.dialog_setsite_number, null);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setView(siteNumber, 0, 0, 0, 0);
		alertDialog.show();
		TextView textView1 = (TextView) siteNumber.findViewById(R.id.textView1);
		textView1.setText("站点进入权限--密码进入");
		EditText etSite = (EditText) siteNumber.findViewById(R.id.et_setSite);
		EditText etSiteName = (EditText) siteNumber.findViewById(R.id.et_setSiteName);
		final EditText etSitePwd = (EditText) siteNumber.findViewById(R.id.et_setSitePwd);
		etSite.setVisibility(View.GONE);
		etSiteName.setVisibility(View.GONE);
		Button btOk = (Button) siteNumber.findViewById(R.id.btn_ok);
		Button btCancel = (Button) siteNumber.findViewById(R.id.btn_cancel);

		btOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String password = etSitePwd.getText().toString().trim();
				if (TextUtils.isEmpty(password)) {
					toast("您输入的密码不能为空..");
				} else {
					if (password.equals("87651234")) {
						toast("密码正确,请设置!");
						showSetSiteNumber();
						alertDialog.dismiss();
					}else{
						toast("您输入的密码不正确..");
					}
				}
			}

		});

		btCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
	}
	
	/**
	 * 设置站点和站点名称
	 */
	private void showSetSiteNumber() {
		// Collects a site code, site name and password in one dialog. Nothing is stored until
		// every check in the OK handler passes.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		View siteNumber = View.inflate(this, R.layout.dialog_setsite_number, null);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setView(siteNumber, 0, 0, 0, 0);
		alertDialog.show();

		final EditText etSite = (EditText) siteNumber.findViewById(R.id.et_setSite);
		final EditText etSiteName = (EditText) siteNumber.findViewById(R.id.et_setSiteName);
		final EditText etSitePwd = (EditText) siteNumber.findViewById(R.id.et_setSitePwd);
		Button btOk = (Button) siteNumber.findViewById(R.id.btn_ok);
		Button btCancel = (Button) siteNumber.findViewById(R.id.btn_cancel);

		btOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String siteCode = etSite.getText().toString().trim();
				String siteName = etSiteName.getText().toString().trim();
				String password = etSitePwd.getText().toString().trim();

				// Checks run in a fixed order: empty fields first, then the code format, then the
				// password. The user therefore sees at most one error toast per tap.
				if (TextUtils.isEmpty(siteCode) || TextUtils.isEmpty(password) || TextUtils.isEmpty(siteName)) {
					// 输入的消息不能为空
					toast(getString(R.string.input_message_cannot_be_null));
				} else {
					if (!isNumbers(siteCode)) {
						// 站点编号只能纯数字或字母或者组合
						toast(getString(R.string.site_code_must_be_number_or_letter_or_mixture));
					} else {
						if (password.equals("123456")) {
							// commit writes synchronously, so both values are stored before the
							// success toast appears. For a code such as A12, the toast joins the
							// save string, A12 and the success string.
							SharedPreferences.Editor editor = getEditor();
							editor.putString(JGConfig.LOGIN_SITE_CODE, siteCode);
							editor.putString(JGConfig.LOGIN_SITE_NAME, siteName);
							editor.commit();
							toast(getString(R.string.save) + siteCode + getString(R.string.success));
							alertDialog.dismiss();
						} else {
							toast(getString(R.string.password_is_not_correct));
						}
					}
				}
			}
		});

		btCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
	}

	// 正则表达式判断站点编号是字母或者数字或者组合
	public static boolean isNumbers(String str) {
		// matches requires the whole string to fit the pattern. A12 passes, while A-12 or a code
		// with a space fails. An empty string fails because + needs at least one character. The
		// pattern is compiled again on every call.
		Pattern pattern = Pattern.compile("[A-Za-z0-9]+");
		Matcher matcher = pattern.matcher(str);
		if (matcher.matches()) {
			return true;
		}
		return false;
	}

}
