/*
 * Runs the login screen. Once every runtime permission is granted, it builds the views, starts a
 * version check, locks the status bar and applies the saved language. Online login posts the
 * credentials through LoginAsyncTask and stores the returned User locally. It then starts a
 * half-hourly heartbeat and, by SQL query, checks the employee's bound device MAC before opening
 * either DownloadDataActivity or HomeActivity. Offline login instead matches the typed credentials
 * against local User or LoginInfoBean rows. The fields user, macAddress and noMacLogin carry state
 * between these asynchronous steps, and two code dialogs guard leaving the app and skipping the
 * device check.
 */
package com.bralaren.pinanda.activity;

import Control.MacControl;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import obmeTor.PrefUtils;

import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.EmptAsyncTask;
import com.bralaren.pinanda.async.LoginAsyncTask;
import com.bralaren.pinanda.async.QryCurAndCloseMoneyAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.BillRuleEntity;
import com.bralaren.pinanda.entity.CurAndCloseMoneyBean;
import com.bralaren.pinanda.entity.Empt;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.HomeScan;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.LoginInfoBean;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.service.AutoUpdataService;
import com.bralaren.pinanda.service.CheckVersionService;
import com.bralaren.pinanda.utils.Broadcast;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.EquipmentInfo;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.Logs;
import com.bralaren.pinanda.utils.MacUtil;
import com.bralaren.pinanda.utils.PermissionUtil;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;
import com.bralaren.pinanda.view.PopUpWindow;
import com.bralaren.pinanda.view.citypickview.model.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, MacControl.MacLinstner {
    private static final String TAG = "ZS"; // 标记
    RadioButton rbChinese;
    RadioButton rbEnglish;
    String sitecode;
    String languageSystem = "";
    /**
     * Ten random digits shown in the exit dialog, built by initPassword from two five-digit
     * getRandom calls.
     */
    String passwordA = "";//生成的十位数
    /**
     * Three random digits, each later used as an index from 0 to 9 into passwordA.
     */
    String passwordB = "";//B生成的三位数
    /**
     * The six-character answer the exit dialog expects; rebuilt by initPassword every time the
     * dialog opens.
     */
    String passwordC = "";
    private TextView tvVersionCode, tvDevicedId; // 版本号码
    private TextView textSiteCode;
    private EditText editUserCode, editPassword;
    private Button btnLogin, btnSettings;
    private CheckBox cbOffLogin;
    /**
     * Holds the typed credentials after checkParams, is replaced by the server's data in doLogin's
     * success path, and is replaced by the stored row in offLineLogin.
     */
    private User user;
    /**
     * Every entry must be granted; any denial makes getPermission toast and finish the activity.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,//位置获取
            Manifest.permission.ACCESS_FINE_LOCATION,//位置获取
            Manifest.permission.CALL_PHONE
    };
    /**
     * Static, so its value survives new instances of this screen; a successful online login sets
     * it false, and while it is true OverRiveAutoLogin skips the automatic login.
     */
    public static boolean QuitLogin;
    private TextView tvSiteName;
    private TextView tvIp;
    private TextView tvAppName;
    private LinearLayout llIp;
    /**
     * Created on the first showPopIp call and reused afterwards.
     */
    private PopUpWindow mPopIp;
    private List<String> ipList = new ArrayList<>();
    /**
     * Heartbeat timer started by sendHeart and cancelled in onDestroy together with task.
     */
    private Timer timer;
    private TimerTask task;
    private MacControl macControl;
    /**
     * Refreshed from MacUtil again inside checkEmpMAC, so the value read in onCreate is only the
     * starting value.
     */
    private String macAddress = "";//要使用的mac地址
    /**
     * 1 after the no-binding code is entered, which makes saveUserToDB skip checkEmpMAC; onResume
     * resets it to 0.
     */
    private int noMacLogin = 0;//无绑定设备的登陆方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // A stored install time that differs from the APK's current one means a first run or a
        // reinstall. Only then are the server host names and the IS_FJLJ_SCAN flag reset to their
        // defaults.
        long apkInstallTime = CommonUtils.getApkInstallTime();
        String installTime = getSP().getString("installTime", "");
        if (installTime.equals("") || !installTime.equals(apkInstallTime + "")) {
            getEditor().putString("installTime", apkInstallTime + "").commit();
            getEditor().putString(JGConfig.SERVER_FIRST_IP_NAME, "bar1.server.example").commit();
            getEditor().putString(JGConfig.SERVER_NEXT_IP_NAME, "bar1.server.example").commit();
            getEditor().putBoolean(JGConfig.IS_FJLJ_SCAN, true).commit();
        }
        // Copies the stored hosts into static JGConfig fields so later requests read them without
        // going through preferences.
        JGConfig.USER_SERVER_IP = getSP().getString(JGConfig.SERVER_FIRST_IP_NAME,
                "bar1.server.example");
        JGConfig.STANDBY_SERVER_IP = getSP().getString(JGConfig.SERVER_NEXT_IP_NAME,
                "bar1.server.example");
        // The views are built only in the permission success callback, so every view field stays
        // null until the grant arrives.
        getPermission();
        macAddress = MacUtil.getMac(this);
        Log.i("macAddress", "macAddress=" + macAddress);

        // The activity is both the context and the MacLinstner, so results come back through
        // macSuccess and macFail.
        macControl = new MacControl(this, this);
    }

    private void getPermission() {
        RxPermissions permission = new RxPermissions(this);
        // The startup order in the success callback matters: initView must run first, because
        // initLanguage and showLanguage touch rbChinese and rbEnglish.
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                initView(); //初始化控件
                registerVersionBroad(); // 注册广播
                checkVersion();
                lockStatuBar();
                initLanguage();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                // A single refused permission ends the login screen entirely.
                toast("请允许所有权限");
                finish();
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

            }
        }, permission, PermissionUtil.getRxErrorHandle(this), permissions);
    }

    /**
     * Called from tvIp's text watcher, so every change to the address label is written to LOGIN_IP
     * at once.
     */
    private void saveIp() {
        String ip = tvIp.getText().toString();
        SharedPreferences.Editor editor = getEditor();
        editor.putString(JGConfig.LOGIN_IP, ip);
        editor.commit();
    }

    /**
     * Schedules a repeating heartbeat request that carries the logged-in employee code; it is
     * started from saveUserToDB after each successful online login.
     */
    private void sendHeart() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Log.e(TAG + "_T", "Service开始时间：" + System.currentTimeMillis());
                // A fresh task and callback are built on every tick; the callbacks deliberately
                // ignore success and empty data.
                AbsHttpAsyncTask<Empt> task = new EmptAsyncTask<Empt>(
                        new AbsHttpCallback<Empt>(LoginActivity.this) {
                            @Override
                            public void onSuccess(JGFilter<Empt> t) {

                            }

                            @Override
                            public void onEndDoNext() {

                            }

                            @Override
                            public void onException(int code, String excetionMsg) {
                                super.onException(code, excetionMsg);
                            }

                            @Override
                            public void onBusiError(int code, String msg) {
                                super.onBusiError(code, msg);
                            }

                            @Override
                            public void onSuccessDataNull(String msg) {

                            }
                        });
                Map<String, String> param = new HashMap<>();
                // Reads the user that saveUserToDB stored through saveCurrentLoginUser before it
                // called sendHeart.
                param.put("employeeCode", getCurrentLoginUser().getEmpCode());
                task.setURL(router.qryHeartbeat());
                task.execute(param);
            }
        };
        // No initial delay, then a period of 1800 × 1000 = 1,800,000 ms, which is 30 minutes.
        timer.schedule(task, 0, 1800 * 1000);
    }

    private void initLanguage() {
        //(简体中文)zh (英文)cn;
        String language = PrefUtils.getString(this, "language", "");
        // The check is true only when the stored language is empty, as on first run, and then
        // Chinese is chosen.
        if ("".endsWith(language)) {
            setLanguage("zh");
        } else {
            setLanguage(language);
        }
    }


    /**
     * Any value other than "zh" falls through to English and the English radio button.
     */
    protected void showLanguage(String language) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (language.equals("zh")) {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
            rbChinese.setChecked(true);
        } else {
            configuration.locale = Locale.ENGLISH;
            rbEnglish.setChecked(true);
        }
        // Only resources loaded after this call use the new locale, so views already on screen
        // keep their old text until freshView rebuilds the screen.
        resources.updateConfiguration(configuration, dm);
        // Persisting here means setLanguage has to read the previous value before calling this
        // method.
        PrefUtils.setString(this, "language", language);
    }

    /**
     * The NEW_TASK and CLEAR_TASK flags relaunch this activity as the only one in a new task, so
     * the layout is inflated again under the new locale.
     */
    private void freshView() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * fromSource 0 marks the automatic check at startup; the version label's click sends 1.
     */
    private void checkVersion() {
        Intent intent = new Intent(this, CheckVersionService.class);
        intent.putExtra("url", router.getPdaVersionCheck());
        intent.putExtra("fromSource", 0);
        // From API 26, a service started while the app may be in the background must go through
        // startForegroundService.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        }else {
            context.startService(intent);
        }
    }

    private void initView() {
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnSettings = (Button) findViewById(R.id.btn_settings);
        cbOffLogin = (CheckBox) findViewById(R.id.cbox_offline_login);
        btnLogin.setOnClickListener(this);
        btnSettings.setOnClickListener(this);

        // 初始化数据
        textSiteCode = (TextView) findViewById(R.id.text_login_sitecode);
        editUserCode = (EditText) findViewById(R.id.edit_usercode);
        editPassword = (EditText) findViewById(R.id.edit_password);

        rbChinese = (RadioButton) findViewById(R.id.rbChinese);
        rbChinese.setOnClickListener(this);
        rbEnglish = (RadioButton) findViewById(R.id.rbEnglish);
        rbEnglish.setOnClickListener(this);
        tvVersionCode = (TextView) findViewById(R.id.tv_verSionCode);
        // Shows the running app's version name next to the localized label.
        tvVersionCode.setText(getString(R.string.version_number) + EquipmentInfo.getVersionName(this));
        tvDevicedId = (TextView) findViewById(R.id.tv_devicedId);
        tvDevicedId.setText(getString(R.string.equipment) + ":" + android.os.Build.MANUFACTURER + "  " + getString(R.string.equipment_number) + ":" + EquipmentInfo.getIMEI(this));
        Log.i(TAG, android.os.Build.MODEL);
        Log.i("==", "设备:" + android.os.Build.MANUFACTURER +
                "\r\n设备编号:" + EquipmentInfo.getIMEI(this));

        tvSiteName = (TextView) findViewById(R.id.text_login_siteName);
        llIp = (LinearLayout) findViewById(R.id.llIp);
        tvAppName = (TextView) findViewById(R.id.tvAppName);
        // A long press on the app name reveals the hidden server address row.
        tvAppName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                llIp.setVisibility(View.VISIBLE);
                return false;
            }
        });
        tvIp = (TextView) findViewById(R.id.tvIp);
        // Fills in the default address when the layout leaves the label empty; onResume replaces
        // it with the stored value if there is one.
        if (tvIp.getText().toString().equals("")) {
            tvIp.setText("203.0.113.10:8720");
        }
        tvIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopIp();
            }
        });
        // Only onTextChanged is used. Because it fires for programmatic setText too, the address
        // set in onResume is saved again as well.
        tvIp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                saveIp();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        Button btnQuit = (Button) findViewById(R.id.btn_quit);
        btnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitSystem();
            }
        });
        // A long press on the device label opens the dialog that enables login without the
        // device-binding check.
        tvDevicedId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showNoMacLogin();
                return false;
            }
        });
        // A manual version check; it differs from checkVersion only in sending fromSource 1.
        tvVersionCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, CheckVersionService.class);
                intent.putExtra("url", router.getPdaVersionCheck());
                intent.putExtra("fromSource", 1);
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(intent);
                }else {
                    startService(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The views may still be null if the permission grant has not yet run initView; the empty
        // catch absorbs that first resume.
        try {
            textSiteCode.setText(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
            tvSiteName.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
            // Uses the default address when LOGIN_IP is missing or empty, and otherwise the stored
            // one.
            String s = "203.0.113.10:8720";
            if (getSP().getString(JGConfig.LOGIN_IP, "").equals("")) {
                s = "203.0.113.10:8720";
            } else {
                s = getSP().getString(JGConfig.LOGIN_IP, s);
            }
            tvIp.setText(s);
            // Restores the employee code that onPause saved under userCodeShow.
            String lastUser = getSP().getString("userCodeShow", "");
            editUserCode.setText(lastUser);
        } catch (Exception e) {

        }
        // The no-binding bypass therefore lasts only until the activity resumes again.
        noMacLogin = 0;//每次默认使用绑定设备的登陆方式
    }

    /**
     * 语言设置切换
     *
     * @param language "zh"为中文 "cn"为英文
     */
    private void setLanguage(String language) {
        // Read before showLanguage, because showLanguage overwrites this preference. Example: on
        // first run the stored value is "", so setLanguage("zh") sees a change and restarts the
        // screen once; later launches store "zh" already, so there is no restart.
        String nowLanguage = PrefUtils.getString(this, "language", "");
        showLanguage(language);
        if (!language.equals("") && !nowLanguage.equals(language)) {
            freshView();
        }
    }

    /**
     * Logs in again with the stored current user, including its saved password; nothing happens
     * when no user is stored.
     */
    private void AutoLogin() {
        user = getCurrentLoginUser();
        if (user != null) {
            doLogin();
        }
    }

    //退出登陆、自动登陆
    @Override
    public void OverRiveAutoLogin() {
        super.OverRiveAutoLogin();
        if (!QuitLogin) {
            AutoLogin();
        }
    }

    //锁定状态栏
    private void lockStatuBar() {
        // Asks the Broadcast helper to turn off both the status bar and the home key while this
        // screen is shown.
        Log.e(TAG, "锁定");
        Broadcast broadcast = Broadcast.getInstance(this);
        broadcast.setPdaStatusbar("off");
        broadcast.setHome("off");
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Saves the typed employee code so onResume can prefill it; the try covers views that
            // are still null before permissions are granted.
            getSP().edit().putString("userCodeShow", editUserCode.getText().toString()).commit();
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 登陆
            case R.id.btn_login:
                if (checkParams()) {
                    // Online login unless the offline box is ticked.
                    if (!cbOffLogin.isChecked()) {
                        doLogin();
                        return;
                    } else {
                        String wdcode = editUserCode.getText().toString().trim();
                        // Only employee codes starting with one of these prefixes may log in
                        // offline. Any other code gets a prompt whose confirm button clears the
                        // offline box and logs in online instead.
                        if (wdcode.startsWith("888888") || wdcode.startsWith("DG") ||
                                wdcode.startsWith("7690") || wdcode.startsWith("SZ") ||
                                wdcode.startsWith("GZ") || wdcode.startsWith("HN")) {
                            offLineLogin();
                        } else {
                            new cn.refactor.lib.colordialog.PromptDialog(this)
                                    .setDialogType(0)
                                    .setAnimationEnable(true)
                                    .setTitleText("登录提醒")
                                    .setContentText("使用网点账号仅允许联网在线登录，不允许离线登录")
                                    .setPositiveListener("继续登录", new cn.refactor.lib.colordialog.PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(cn.refactor.lib.colordialog.PromptDialog dialog) {
                                            dialog.dismiss();
                                            cbOffLogin.setChecked(false);
                                            doLogin();
                                        }
                                    }).show();
                            // Returns without logging in; the login now happens only if the user
                            // confirms the prompt.
                            return;
                        }
                    }
                }
                break;
            // 设置
            case R.id.btn_settings:
                startActivity(new Intent(LoginActivity.this,
                        SettingsActivity.class));
                break;
            // The click handler runs after the radio state changes, so only a button that is now
            // checked triggers a switch.
            case R.id.rbChinese:
                if (rbChinese.isChecked()) {
                    setLanguage("zh");
                }
                break;
            case R.id.rbEnglish:
                if (rbEnglish.isChecked()) {
                    // "cn" is the stored key for English here, and showLanguage maps any non-"zh"
                    // value to English.
                    setLanguage("cn");
                }
                break;
            case R.id.tvIp:
                showPopIp();
                break;
            default:
                break;
        }
    }

    private void showPopIp() {
        // The choice list is rebuilt from fixed entries on every open, so the size check always
        // passes.
        ipList.clear();
        ipList.add("203.0.113.10:8720");
        ipList.add("203.0.113.10:8712");
        ipList.add("203.0.113.10:8713");
        ipList.add("203.0.113.10:8714");
        if (ipList != null && ipList.size() > 0) {
            // The popup is created once, bound to tvIp, and reused for every later open.
            if (mPopIp == null) {
                mPopIp = new PopUpWindow(this, tvIp, ipList);
            }
            mPopIp.showPopUpWindow(tvIp, tvIp);
        }
    }

    /**
     * 检验参数输入是否正确
     *
     * @return
     */
    private boolean checkParams() {
        // The site code comes from the read-only label filled in onResume and is not checked for
        // emptiness.
        sitecode = textSiteCode.getText().toString().trim();
        String usercode = editUserCode.getText().toString().trim();
        String password = editPassword.getText().toString().trim();

        if (TextUtils.isEmpty(usercode)) {
            toast(getString(R.string.Please_input_employee_number));
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            toast(getString(R.string.plz_input_pwd));
            return false;
        }
        // A fresh User replaces any previous one, so offline and online login both start from
        // exactly the typed values.
        user = new User();
        user.setSiteCode(sitecode);
        user.setEmpCode(usercode);
        user.setBarPassword(password);
        return true;
    }

    /**
     * 执行登陆方法
     */
    private void doLogin() {
        // Sends the login request. On success the server's User replaces the typed one and
        // saveUserToDB continues the chain; most failures fall to the AbsHttpCallback defaults.
        AbsHttpAsyncTask<User> task = new LoginAsyncTask<User>(
                new AbsHttpCallback<User>(LoginActivity.this) {
                    @Override
                    public void onSuccess(JGFilter<User> t) {
                        QuitLogin = false;
                        user = t.getData();
                        Log.i(TAG, user.toString());
                        saveUserToDB(); // 保存用户到数据库
                    }

                    @Override
                    public void onEndDoNext() {

                    }

                    @Override
                    public void onException(int code, String excetionMsg) {
                        super.onException(code, excetionMsg);
                        // Only the exact timeout message is handled. The first timeout sets
                        // isStandbyIp to 1 and calls doLogin once more; a timeout with the flag
                        // already 1 posts the message on EventBus instead of retrying, so the
                        // retries are bounded.
                        if (excetionMsg.equals("连接超时")) {
                            if (JGConfig.isStandbyIp == 1) {
                                EventBus.getDefault().post("连接超时");
                            } else {
                                JGConfig.isStandbyIp = 1;
                                toast("连接超时，切换备用域名");
                                doLogin();
                            }
                        }
                    }

                    @Override
                    public void onSuccessDataNull(String msg) {

                    }
                });
        task.setURL(router.getLOGIN());
        Log.e("登陆的iP:", "RouteInterface.LOGIN:" + router.getLOGIN());
        // 添加参数登陆
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("empCode", user.getEmpCode()); //用户名
        // When IS_UPDATE is false, a fixed version string is sent in place of the installed
        // version name.
        if (getSP().getBoolean(JGConfig.IS_UPDATE, true)) {
            paramMap.put("version", EquipmentInfo.getVersionName(this)); //版本号
        } else {
            paramMap.put("version", "1.0.0.999"); //版本号
        }
        paramMap.put("barPassword", user.getBarPassword());
        paramMap.put("phoneModel", android.os.Build.MODEL);
        paramMap.put("againLogin", "1");
        paramMap.put("loginType", "pda");
        task.execute(paramMap);
    }

    private void saveUserToDB() {
        // Empties the local User table before the lookup and insert or update below, so at most
        // this one user row is left.
        mDbExecutor.deleteAll(User.class);
        int flag = searchUser(user);
        // 判断用户是否已经存在
        if (flag == -1) {
            user.setUserFun(initUserFunction(user));
            mDbExecutor.insert(user);
        } else {
            user.setUserFun(initUserFunction(user));
            user.set_id(flag);
            mDbExecutor.updateOrInsertById(user);
        }
        // The current-user record must be saved before sendHeart, whose timer reads it right away.
        saveCurrentLoginUser(user);
        // Marks the session as online; offLineLogin sets the same flag to true.
        getEditor().putBoolean(JGConfig.IS_OFFLINE_LOGIN, false).commit();
        sendHeart();
        // An account whose EmpBlOpen is anything other than 1 stops here after the toast, even
        // though it has already been saved and the heartbeat started.
        if (user.getEmpBlOpen() != 1) {
            toast("该账号尚未开启");
        } else {
            // noMacLogin == 1 comes only from the no-binding dialog and skips the device check.
            if (noMacLogin == 1) {
                LoginSuccess();
            } else {
                checkEmpMAC();
            }
        }
    }

    // 转义SQL字符串中的单引号
    private String escapeSql(String value) {
        // Doubles every single quote so the value stays one literal inside '%s'; for example
        // O'Neil becomes O''Neil. Null is passed through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Looks up the employee's bound device and its modify time and decides whether this device may
     * log in. No row, an empty result, an empty modify date, a binding older than six hours, an
     * empty binding or a binding equal to this MAC all allow login. Otherwise a toast names the
     * other device.
     */
    private void checkEmpMAC() {
        CommonAbsHttpAsyncTask<List<CurAndCloseMoneyBean>> task = new QryCurAndCloseMoneyAsyncTask<>(
                new AbsHttpCallback<List<CurAndCloseMoneyBean>>(LoginActivity.this) {
                    @Override
                    public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> t) {
                        // An empty result means there is no binding record, so login goes ahead
                        // without any MAC check.
                        if (t.getDATABASE() != null && t.getDATABASE().size() > 0) {
                            try {
                                macAddress = MacUtil.getMac(LoginActivity.this);
                                Log.e("macAddress", "macAddress=" + macAddress);
                                // When this fixed value comes back, the toast tells the user the
                                // real MAC could not be read without a network, and login stops.
                                if (macAddress.equals("02:00:00:00:00:00")) {
                                    toast("无网络无法获取准确的MAC地址，请检查网络情况");
                                    return;
                                }
                            } catch (Exception e) {
                                // If reading the MAC throws, an empty address is used, which
                                // matches only an empty stored binding.
                                macAddress = "";
                            }
                            // Only the first row is used; the query filters by one employee code.
                            CurAndCloseMoneyBean bean = t.getDATABASE().get(0);
                            String oldMac = bean.getDISPATCH_SITE();
                            // No modify time means no active binding, so this device logs in and
                            // is recorded as the binding.
                            if (bean.getMODIFY_DATE().equals("")) {
                                LoginSuccess();
                                macControl.updateMac(macAddress);
                            } else {
                                try {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date modifyDate = format.parse(bean.getMODIFY_DATE());
                                    Date nowDate = format.parse(JGDateUtils.convertString(System.currentTimeMillis()));
                                    long oneHour = 1000 * 60 * 60;
                                    // Whole hours, truncated. For example, modified 10:00 and now
                                    // 17:30 gives 7, so the binding is treated as stale; now 16:30
                                    // gives 6, so the binding still applies.
                                    long diff = (nowDate.getTime() - modifyDate.getTime()) / oneHour;
                                    Log.i("zsTime", "diff=" + diff);
                                    if (diff > 6) {
                                        LoginSuccess();
                                        macControl.updateMac(macAddress);
                                    } else {
                                        // An empty stored binding is claimed by this device; a
                                        // matching one logs in without rewriting it.
                                        if (oldMac.equals("")) {
                                            LoginSuccess();
                                            macControl.updateMac(macAddress);
                                        } else if (oldMac.equals(macAddress)) {
                                            LoginSuccess();
                                        } else {
                                            toast("当前输入账号已登录设备mac为"
                                                    + oldMac + "，无法重复登录，请先将已登录次账号的设备退出或下线后，再使用此账号登录");
                                        }
                                    }
                                } catch (Exception e) {
                                    // A modify date in another format makes parse throw, so login
                                    // stops with the exception text.
                                    toast(e.toString());
                                }
                            }
                        } else {
                            LoginSuccess();
                        }
                    }

                    @Override
                    public void onSuccessDataNull(String msg) {
                        LoginSuccess();
                    }

                    @Override
                    public void onFail(List<ErrorBean> listError) {
                        super.onFail(listError);
                        // Reads the first error entry, so the callback expects at least one;
                        // nothing is shown if parsing yields empty text.
                        String errorMsg = ZtdDBUtils.psrseDataAccessException(listError.get(0).getErrorMsg());
                        if (!TextUtils.isEmpty(errorMsg)) {
                            toast(errorMsg);
                        }
                    }
                });
        List<Map<String, String>> sqlPara = new ArrayList<>();
        Map<String, String> param = new HashMap<>();
        // BINDING_DEVICE is aliased to DISPATCH_SITE so it fills that field of
        // CurAndCloseMoneyBean, which the success callback reads back with getDISPATCH_SITE.
        param.put("SQL", String.format("select t.BINDING_DEVICE as DISPATCH_SITE, t.MODIFY_DATE  from tab_employee t where t.employee_code='%s'", escapeSql(user.getEmpCode())));
        sqlPara.add(param);
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("DATABASE_QRY", sqlPara);
        // Sends the SQL as JSON under DATABASE_QRY through the generic database interface.
        task.setParms(GsonTools.getGson().toJson(postMap),
                String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE),
                0);
        task.execute(new HashMap<>());
    }

    /**
     * Blocks login only when the site's BL_RETURN is 1; an empty result, empty data or any other
     * value goes on to LoginSuccess.
     */
    private void checkIsLoginToSite(String site) {
        CommonAbsHttpAsyncTask<List<CurAndCloseMoneyBean>> task = new QryCurAndCloseMoneyAsyncTask<>(
                new AbsHttpCallback<List<CurAndCloseMoneyBean>>(LoginActivity.this) {
                    @Override
                    public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> t) {
                        if (t.getDATABASE() != null && t.getDATABASE().size() > 0) {
                            if (t.getDATABASE().get(0).getBL_RETURN() == 1) {
                                toast("该网点已禁用,请使用运宝APP进行操作");
                            } else {
                                LoginSuccess();
                            }
                        } else {
                            LoginSuccess();
                        }
                    }

                    @Override
                    public void onSuccessDataNull(String msg) {
                        LoginSuccess();
                    }

                    @Override
                    public void onFail(List<ErrorBean> listError) {
                        super.onFail(listError);
                        String errorMsg = ZtdDBUtils.psrseDataAccessException(listError.get(0).getErrorMsg());
                        if (!TextUtils.isEmpty(errorMsg)) {
                            toast(errorMsg);
                        }
                    }
                });
        List<Map<String, String>> sqlPara = new ArrayList<>();
        Map<String, String> param = new HashMap<>();
        // nvl makes a null disable column read as 0, so sites without the column set are allowed.
        param.put("SQL", String.format(" select nvl(t.bl_disable_app,0) as BL_RETURN  from tab_site t where t.site_code='%s'", escapeSql(site)));
        sqlPara.add(param);
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("DATABASE_QRY", sqlPara);
        task.setParms(GsonTools.getGson().toJson(postMap),
                String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE),
                1);
        task.execute(new HashMap<>());
    }

    /**
     * Chooses between re-downloading data and going straight home.
     */
    private void LoginSuccess() {
        //相同用户登录不需要进行数据重新初始化
        if (getSP().getBoolean(JGConfig.NEED_INIT_DATA, true) ||
                !isEqualLastUser(editUserCode.getText().toString())) {
            // Before the data download, the destination_history preferences are wiped so entries
            // from another user or stale data do not carry over.
            SharedPreferences sp = context.getSharedPreferences("destination_history", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
            startActivity(new Intent(LoginActivity.this,
                    DownloadDataActivity.class));
        } else {
            startActivity(new Intent(LoginActivity.this,
                    HomeActivity.class));
        }
    }

    /**
     * 查询用户表中是否已经存在的用户
     *
     * @param user
     * @return
     */
    private int searchUser(User user) {
        // Matches on employee code only.
        FindSql findSql = SqlFactory.find(User.class).where("empCode=?",
                new Object[]{user.getEmpCode()});
        List<User> list = mDbExecutor.executeQuery(findSql);
        Log.i(TAG, "查到的user长度:" + list.size());
        // Returns the row id only when exactly one row matches; zero or several rows give -1.
        if (list.size() == 1) {
            return list.get(0).get_id();
        }
        return -1;
    }

    /**
     * Offline login. If no local User row exists, it first tries LoginInfoBean rows matching code
     * and password, creates a User from them and loads the bill-code rules from a bundled JSON
     * file. It then checks the typed password against the stored User before entering
     * HomeActivity.
     */
    private void offLineLogin() {
        int userPkid = searchUser(user);
        // Captured before user may be changed, so the final comparison always uses what was typed.
        String inputPwd = user.getBarPassword();
        SharedPreferences.Editor editor = getEditor();
        if (userPkid == -1) {
            FindSql findSql = SqlFactory.find(LoginInfoBean.class)
                    .where("EMPLOYEE_CODE=? and BAR_PASSWORD=?",
                            new Object[]{user.getEmpCode(), user.getBarPassword()});
            List<LoginInfoBean> list = mDbExecutor.executeQuery(findSql);
            Log.i("zs", "loginList=" + list);
            // Any LoginInfoBean row with this code and password builds the local user; the first
            // row wins.
            if (list.size() > 0) {
                user.setSiteName(list.get(0).getOWNER_SITE());
                user.setEmpName(list.get(0).getEMPLOYEE_NAME());
                user.setSiteCode(list.get(0).getOWNER_SITE_CODE());
                user.setEmpCode(list.get(0).getEMPLOYEE_CODE());
                user.setSiteType(list.get(0).getEMPLOYEE_TYPE());
                user.setGuid("111122");
                user.setUserFun(initUserFunction(user));
                mDbExecutor.deleteAll(User.class);
                mDbExecutor.insert(user);
                // Looks the row up again to get the id assigned by the insert, which findById
                // needs below.
                userPkid = searchUser(user);
                String jsonString = utils.getJson(context, "danhaoguize_data.json");
                JGFilter<BillRuleEntity> data;
                data = GsonTools.getGson().fromJson(jsonString,
                        new TypeToken<JGFilter<BillRuleEntity>>() {
                        }.getType());
                // The commits are chained with ||, so the first one that fails stops the rest and
                // aborts the login with a toast.
                if (!editor.putString(JGConfig.BILLCODE_RULE, data.getData().getAllBill()).commit() ||
                        !editor.putString(JGConfig.SUB_BILLCODE_RULE, data.getData().getSubBill()).commit() ||
                        !editor.putString(JGConfig.MAIN_BILLCODE_RULE, data.getData().getMainBill()).commit() ||
                        !editor.putString(JGConfig.RETURN_BILLCODE_RULE, data.getData().getReturnBill()).commit() ||
                        !editor.putString(JGConfig.OTHER_BILLCODE_RULE, data.getData().getAppOtherBill()).commit() ||
                        !editor.putString(JGConfig.ALL_BILLCODE_RULE, data.getData().getAllBill()).commit()) {
                    toast("单号规则更新异常");
                    return;
                }
            } else {
                toast("没有查到当前用户:" + user.getEmpCode() + "或账号密码有误");
                return;
            }
        }
        User localUser = mDbExecutor.findById(User.class, userPkid);
        // Also covers a User row found by the first searchUser, whose password is checked here
        // only.
        if (localUser == null || !inputPwd.equals(localUser.getBarPassword())) {
            toast("没有查到当前用户:" + user.getEmpCode() + "或账号密码有误");
            return;
        }
        // From here on the stored row, not the typed data, is the session user.
        user = localUser;

        editor.putString(JGConfig.SITE_TYPE, user.getSiteType()).commit();
        // Called again only to republish the function list to JGApplication; its returned string
        // is not stored here.
        initUserFunction(user);

        // 保存当前登录用户
        saveCurrentLoginUser(user);
        editor.putBoolean(JGConfig.IS_OFFLINE_LOGIN, true).commit();
        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
        // Finishes after starting HomeActivity, so back from home does not return to this screen.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, as when permissions were never granted or onStop runs again, and that
            // case is ignored.
            unregisterReceiver(versionReceiver);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * 初始化用户员工所有功能
     * 并保存至appliaction
     *
     * @param user
     */
    private String initUserFunction(User user) {
        // Builds the home tiles and a flag string from the titles in allFuns. Each matched title
        // sets one slot in funStr and adds one HomeScan. The list is sorted by type and published
        // to JGApplication.scanFunction.
        List<HomeScan> list = new ArrayList<HomeScan>();
        int[] funStr = new int[11];
        for (int i = 0; i < 11; i++) {
            funStr[i] = 0;
        }
        // The operation function is set to empty, so the split yields one empty entry that is only
        // logged.
        user.setOperationFunction("");
        String[] funs = user.getOperationFunction().split(";");
        for (String str : funs) {
            Logs.i("funs", str);
        }

        // Titles are read with getString on both sides, so matching follows the current locale. If
        // two resources share the same text, the first matching branch takes it.
        String[] allFuns = new String[]{getString(R.string.receive_delivery), getString(R.string.send_delivery),
                getString(R.string.arrive_delivery), getString(R.string.dispense_delivery),
                getString(R.string.sign_and_receive_delivery), getString(R.string.stay_warehouse_delivery)
                , getString(R.string.problem_delivery)};
        for (int i = 0; i < allFuns.length; i++) {
            if (allFuns[i].equals(getString(R.string.receive_delivery))) {
                funStr[0] = 1;
                HomeScan homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_shoujian);
                homeScan.setTitle(getString(R.string.receive_delivery));
                homeScan.setType(1);
                homeScan.setTypeStr(getString(R.string.receive_delivery));
                list.add(homeScan);
            } else if (allFuns[i].equals(getString(R.string.send_delivery))) {
                funStr[1] = 1;
                HomeScan homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_fajian);
                homeScan.setTitle(getString(R.string.send_delivery));
                homeScan.setType(2);
                homeScan.setTypeStr(getString(R.string.send_delivery));
                list.add(homeScan);
            } else if (allFuns[i].equals(getString(R.string.arrive_delivery))) {
                funStr[2] = 1;
                HomeScan homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_daojian);
                homeScan.setTitle(getString(R.string.arrive_delivery));
                homeScan.setType(3);
                homeScan.setTypeStr(getString(R.string.arrive_delivery));
                list.add(homeScan);
            } else if (allFuns[i].equals(getString(R.string.dispense_delivery))) {
                funStr[3] = 1;
                HomeScan homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_paijian);
                homeScan.setTitle(getString(R.string.dispense_delivery));
                homeScan.setType(4);
                homeScan.setTypeStr(getString(R.string.dispense_delivery));
                list.add(homeScan);
            } else if (allFuns[i].equals(getString(R.string.problem_delivery))) {
                funStr[4] = 1;
                HomeScan homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_wentijian);
                homeScan.setTitle(getString(R.string.problem_delivery));
                homeScan.setType(5);
                homeScan.setTypeStr(getString(R.string.problem_delivery));
                list.add(homeScan);
            } else if (allFuns[i].equals("装车")) {
                funStr[5] = 1;
                HomeScan homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_zhuangche);
                homeScan.setTitle("装车");
                homeScan.setType(6);
                homeScan.setTypeStr("装货上车");
                list.add(homeScan);
            } else if (allFuns[i].equals(getString(R.string.stay_warehouse_delivery))) {
                funStr[6] = 1;
                HomeScan homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_liucang);
                homeScan.setTitle(getString(R.string.stay_warehouse_delivery));
                homeScan.setType(7);
                homeScan.setTypeStr(getString(R.string.stay_warehouse_delivery));
                list.add(homeScan);
            } else if (allFuns[i].equals(getString(R.string.sign_and_receive_delivery))) {
                funStr[7] = 1;
                HomeScan homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_qianshou);
                homeScan.setTitle(getString(R.string.sign_and_receive_delivery));
                homeScan.setType(8);
                homeScan.setTypeStr(getString(R.string.sign_and_receive_delivery));
                list.add(homeScan);
            } else if (allFuns[i].equals("卸车")) {
                funStr[8] = 1;
                HomeScan homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_zhuangche);
                homeScan.setTitle("卸车");
                homeScan.setType(9);
                homeScan.setTypeStr("卸货下车");
                list.add(homeScan);
            } else if (allFuns[i].equals("留车")) {
                funStr[9] = 1;
                HomeScan homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_shoujian);
                homeScan.setTitle("留车");
                homeScan.setType(10);
                homeScan.setTypeStr("留在车上");
                list.add(homeScan);
            } else if (allFuns[i].equals(getString(R.string.record_bill))) {
                funStr[10] = 1;
                HomeScan homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_daojian);
                homeScan.setTitle(getString(R.string.record_bill));
                homeScan.setType(10);
                homeScan.setTypeStr(getString(R.string.record_bill));
                list.add(homeScan);
            }
        }
        // Sorted ascending by type, so tiles appear in type order whatever order allFuns has.
        Collections.sort(list, new ScanFunComparator());

        JGApplication.scanFunction = null;
        JGApplication.scanFunction = list;
        // Joins slots 0 to 9 with commas and leaves out slot 10. With the seven titles above,
        // slots 0–4, 6 and 7 are set, giving "1,1,1,1,1,0,1,1,0,0".
        String fun = "";
        for (int i = 0; i < 10; i++) {
            if (i == 9) {
                fun += funStr[i];
            } else {
                fun += (funStr[i] + ",");
            }
        }
        return fun;
    }

    /**
     * 扫描界面功能排序
     */
    class ScanFunComparator implements Comparator {
        /**
         * Ascending by HomeScan type; Collections.sort is stable, so equal types keep their
         * insertion order.
         */
        public int compare(Object o1, Object o2) {
            HomeScan first = (HomeScan) o1;
            HomeScan second = (HomeScan) o2;

            // 按功能类型排序
            return Integer.valueOf(first.getType()).compareTo(Integer.valueOf(second.getType()));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only logs the key code, then falls back to the default handling.
        Log.i("zskeyCode", "keyCode=" + keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back never just closes this screen; it opens the exit code dialog instead.
        showQuitSystem();
    }

    /**
     * 退出系统密码框
     */
    private void showQuitSystem() {
        // Exit dialog. The user must type the six-character answer derived from the numbers shown;
        // a correct answer opens the home screen and finishes this activity.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
                LoginActivity.this).create();
        View view = View.inflate(LoginActivity.this, R.layout.dialog_quit_system,
                null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setView(view, 0, 0, 0, 0); // 设置对话框空白方向的宽度
        dialog.show();
        final EditText etUserName = (EditText) view
                .findViewById(R.id.et_setUserName);// 用户名
        final EditText etUserPwd = (EditText) view
                .findViewById(R.id.et_setUserPwd); // 密码框
        // tvUuid must be assigned before initPassword, which writes the challenge into it.
        tvUuid = (TextView) view.findViewById(R.id.tvUuid);
        initPassword();
        etUserPwd.setFocusable(true);// 光标可以获得焦点
        etUserPwd.setFocusableInTouchMode(true);
        etUserPwd.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) etUserPwd.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so the soft keyboard opens on the code field.
        inputManager.showSoftInput(etUserPwd, 0);//打开软键盘
        Button ok = (Button) view.findViewById(R.id.btn_quit_ok); // 确认按钮
        Button cancel = (Button) view.findViewById(R.id.btn_quit_cancel); // 取消按钮
        // 确认时判断密码是否正确
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String userName = etUserName.getText().toString().trim();
                String userPwd = etUserPwd.getText().toString().trim();
                if (TextUtils.isEmpty(userPwd)) {
                    toast("密码不能为空..");
                    return;
                }
                // Compared with passwordC from this dialog's own initPassword call, so each
                // opening needs a new answer.
                if (passwordC.equals(userPwd)) {
                    // Starting the launcher home intent is what leaves the app, because the back
                    // key is captured here.
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    startActivity(i);
                    finish();
                } else {
                    toast("您输入的密码不正确..");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Reuses the exit dialog layout with a new title and hides the challenge text. A correct fixed
     * code sets noMacLogin so the next online login skips checkEmpMAC.
     */
    private void showNoMacLogin() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
                LoginActivity.this).create();
        View view = View.inflate(LoginActivity.this, R.layout.dialog_quit_system,
                null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setView(view, 0, 0, 0, 0); // 设置对话框空白方向的宽度
        dialog.show();
        TextView textView1 = (TextView) view.findViewById(R.id.textView1);
        TextView tvUuid = (TextView) view.findViewById(R.id.tvUuid);
        textView1.setText("无绑定设备登录");
        tvUuid.setVisibility(View.GONE);
        final EditText etUserName = (EditText) view
                .findViewById(R.id.et_setUserName);// 用户名
        final EditText etUserPwd = (EditText) view
                .findViewById(R.id.et_setUserPwd); // 密码框
        etUserPwd.setFocusable(true);// 光标可以获得焦点
        etUserPwd.setFocusableInTouchMode(true);
        etUserPwd.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) etUserPwd.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etUserPwd, 0);//打开软键盘
        Button ok = (Button) view.findViewById(R.id.btn_quit_ok); // 确认按钮
        Button cancel = (Button) view.findViewById(R.id.btn_quit_cancel); // 取消按钮
        // 确认时判断密码是否正确
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String userName = etUserName.getText().toString().trim();
                String userPwd = etUserPwd.getText().toString().trim();
                if (TextUtils.isEmpty(userPwd)) {
                    toast("密码不能为空..");
                    return;
                }
                if (userPwd.equals("000000")) {
                    // Takes effect at the next saveUserToDB; onResume clears it again.
                    noMacLogin = 1;
                    dialog.cancel();
                } else {
                    toast("您输入的密码不正确..");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops AutoUpdataService and the heartbeat together with this screen.
        stopService(new Intent(this, AutoUpdataService.class));
        Log.e(TAG + "_T", "onDestroy");
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        // Reports an empty address through macControl when the screen is destroyed.
        macControl.updateMac("");
    }

    private TextView tvUuid;

    /**
     * Builds the exit challenge. passwordC is A[2], A[5] and A[8], then A at each digit of B.
     * Example: A = 4817350926 and B = 307 give 1, 5, 2, then A[3] = 7, A[0] = 4 and A[7] = 9, so
     * passwordC = 152749.
     */
    private void initPassword() {
        passwordC = "";
        passwordA = getRandom(5) + getRandom(5);
        passwordB = getRandom(3);
        String passwordCa = "";
        passwordCa += passwordA.charAt(2);
        passwordCa += passwordA.charAt(5);
        passwordCa += passwordA.charAt(8);
        passwordC += passwordCa;
        // Each digit of passwordB is 0–9 and passwordA always has ten characters, so charAt stays
        // in range.
        passwordC += passwordA.charAt(Integer.valueOf(String.valueOf(passwordB.charAt(0))));
        passwordC += passwordA.charAt(Integer.valueOf(String.valueOf(passwordB.charAt(1))));
        passwordC += passwordA.charAt(Integer.valueOf(String.valueOf(passwordB.charAt(2))));
        tvUuid.setText("请输入6位数字验证码" + passwordA + " " + passwordB);
        Log.i("zs", "passwordA=" + passwordA);
        Log.i("zs", "passwordB=" + passwordB);
    }

    private String getRandom(int n) {
        try {
            // The short sleep moves the uptime on between calls, so the two five-digit halves of
            // passwordA usually get different seeds and therefore different digits.
            Thread.sleep(3);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Seeded from milliseconds since boot; the same seed gives the same digits.
        Random rand = new Random(SystemClock.uptimeMillis());  //SystemClock.uptimeMillis()  自从开机算起
        String randNum = "";
        for (int i = 0; i < n; i++) {
            // Appends one decimal digit per round, so the result is exactly n characters long and
            // may start with 0.
            randNum += rand.nextInt(10);
        }
        return randNum;
    }

    /**
     * EventBus handler run on the main thread; only the "IS_OFFLINE_LOGIN" message ticks the
     * offline box, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyCbOffLogin(String str) {
        if (str.equals("IS_OFFLINE_LOGIN")) {
            cbOffLogin.setChecked(true);
        }
    }

    @Override
    public void macSuccess() {

    }

    /**
     * Errors from macControl are shown to the user as a toast.
     */
    @Override
    public void macFail(String s) {
        toast(s);
    }
}
