/*
 * Settings screen fragment: it shows the logged-in employee and site, keeps several scan-behaviour
 * switches in SharedPreferences, and offers logout, version check, password change, local
 * scan-data deletion and log upload. initView runs once per onCreateView. It reads the stored
 * preferences, wires every control and draws the employee QR code. Two of the switches and the
 * shipment-check row are gated by a password dialog, and the checkbox listeners re-fire when those
 * dialogs revert a box. Network work runs off the main thread: the password change uses
 * UpdatePassAsyncTask, the log upload uses an RxJava Observable, and the shipment-check update
 * goes through QrbillAsyncTask. Every result is reported with a toast.
 */
package com.bralaren.pinanda.fragment;

import Control.MacControl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.activity.LoginActivity;
import com.bralaren.pinanda.activity.UpdateDataActivity;
import com.bralaren.pinanda.async.QrbillAsyncTask;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.entity.CuoFenScanBean;
import com.bralaren.pinanda.entity.DaoPaijian;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.FastDaojian;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.Liucangjian;
import com.bralaren.pinanda.entity.Paijian;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.http.JGHttpRequest;
import com.bralaren.pinanda.http.JGHttpUpload;
import com.bralaren.pinanda.http.RouteInterface;
import com.bralaren.pinanda.http.ServerException;
import com.bralaren.pinanda.service.CheckVersionService;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.DataCleanManager;
import com.bralaren.pinanda.utils.EquipmentInfo;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.LogcatHelper;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;
import com.bralaren.pinanda.view.ProgressLoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingFragment extends Fragment implements View.OnClickListener, MacControl.MacLinstner {
    private static String TAG = SettingFragment.class.getSimpleName();
    private TextView mQuitLogin;

    private TextView tvSiteName, tvEmpname, tvVersion, tvSiteCode;
    private TextView tvUpdateData;
    private TextView tvUpdatePass;
    private ImageView ivQrCode;
    private TextView textGetBatcode;
    private RelativeLayout rlFajianlanjie;
    private CheckBox cbox_is_update, cbox_fajian_scan, cbox_daojian_scan, cb_ludanlanjie;
    private CheckBox cbRepeatScan;
    private BaseActivity mContext;
    private MacControl macControl;
    private boolean is_offline_login;

    private RouteInterface inter;
    private UpdatePassAsyncTask task;
    private ProgressLoadingDialog mProgressDialog;
    private View view;
    private View rlFajianCheck;
    private TextView tvIsFajianCheck;

    private TextView text_delete_data;
    private DBExecutor mDbExecutor;
    private boolean doRestart;
    private TextView tvUploadLog;

    /**
     * Captures the host activity as a BaseActivity. Its getSP, getEditor, toast, router and
     * getUser_2 are used throughout. A ClassCastException is only logged, so every later call
     * through mContext relies on the host being a BaseActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.mContext = (BaseActivity) activity;
        } catch (ClassCastException e) {
            Log.i(TAG, "app crash");
        }
    }

    /**
     * Inflates fra_setting and keeps the root in the view field, because initView and its helpers
     * look up every widget through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fra_setting, container, false);
        initView();
        return view;
    }

    private void initView() {
        // Read with a default of true when the key has never been written.
        is_offline_login = getSP().getBoolean(JGConfig.IS_OFFLINE_LOGIN, true);
        // The fragment registers itself as the MacControl listener, so the MAC update made on
        // logout reports back through macSuccess and macFail.
        macControl = new MacControl(mContext, this);
        cbRepeatScan = (CheckBox) view.findViewById(R.id.cbox_repeat_scan);
        // Shows the stored repeat-scan flag, which defaults to false. The listener is attached
        // after setChecked, so this initial state does not trigger the password dialog.
        cbRepeatScan.setChecked(mContext.getSP().getBoolean(JGConfig.IS_REPEAT_SCAN, false));
        // Turning repeat scan on needs a password (flag 0), and the preference is written only
        // after a correct entry. Turning it off is saved at once. When the dialog's cancel or a
        // failed check calls setChecked(false), this listener fires again and takes the off
        // branch, so the stored value stays false.
        cbRepeatScan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showUpdateCbsend(0);
                } else {
                    SharedPreferences.Editor editor = mContext.getEditor();
                    Log.i(TAG, "重复扫:" + isChecked);
                    editor.putBoolean(JGConfig.IS_REPEAT_SCAN, isChecked);
                    editor.commit();
                }
            }
        });
        cbox_is_update = (CheckBox) view.findViewById(R.id.cbox_is_update);
        // Defaults to true, and unlike the scan switches it is saved immediately with no password.
        cbox_is_update.setChecked(mContext.getSP().getBoolean(JGConfig.IS_UPDATE, true));
        cbox_is_update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = mContext.getEditor();
                Log.i(TAG, "重复扫:" + isChecked);
                editor.putBoolean(JGConfig.IS_UPDATE, isChecked);
                editor.commit();
            }
        });
        // Built from the host activity; showUpdatePass later asks it for the password-change
        // endpoint.
        inter = new RouteInterface(getActivity());
        tvEmpname = (TextView) view.findViewById(R.id.text_set_empname);
        tvSiteName = (TextView) view.findViewById(R.id.text_set_sitename);
        tvSiteCode = (TextView) view.findViewById(R.id.text_set_sitecode);
        // Must run after the three TextViews above are found, because initEmpInfo writes into
        // them.
        initEmpInfo();
        mQuitLogin = (TextView) view.findViewById(R.id.tv_setQuitLogin);
        mQuitLogin.setOnClickListener(this);
        tvVersion = (TextView) view.findViewById(R.id.text_check_version);
        tvUpdateData = (TextView) view.findViewById(R.id.text_update_data);
        tvVersion.setOnClickListener(this);
        tvUpdateData.setOnClickListener(this);
        // The label is the localized version prefix followed by the installed version name.
        tvVersion.setText(getString(R.string.version) + EquipmentInfo.getVersionName(mContext));

        tvUpdatePass = (TextView) view.findViewById(R.id.text_update_pass);
        tvUpdatePass.setOnClickListener(this);

        ivQrCode = (ImageView) view.findViewById(R.id.ivQrCode);
        textGetBatcode = (TextView) view.findViewById(R.id.text_get_batcode);
        textGetBatcode.setOnClickListener(this);


        rlFajianlanjie = (RelativeLayout) view.findViewById(R.id.rlFajianlanjie);
        cbox_fajian_scan = (CheckBox) view.findViewById(R.id.cbox_fajian_scan);
        cbox_daojian_scan = (CheckBox) view.findViewById(R.id.cbox_daojian_scan);
        cb_ludanlanjie = (CheckBox) view.findViewById(R.id.cb_ludanlanjie);
        // The shipment-intercept row is always made visible here, whatever the layout's default
        // is.
        rlFajianlanjie.setVisibility(View.VISIBLE);
        // Defaults to true. The rule is the reverse of repeat scan: switching it off needs the
        // password (flag 1), and switching it on is saved immediately.
        cbox_fajian_scan.setChecked(mContext.getSP().getBoolean(JGConfig.IS_FJLJ_SCAN, true));
        cbox_fajian_scan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // When the dialog reverts the box with setChecked(true), this listener fires again
                // and takes the else branch, so true is written back.
                if (!isChecked) {
                    showUpdateCbsend(1);
                } else {
                    SharedPreferences.Editor editor = mContext.getEditor();
                    Log.i(TAG, "重复扫:" + isChecked);
                    editor.putBoolean(JGConfig.IS_FJLJ_SCAN, isChecked);
                    editor.commit();
                }
            }
        });

        // Arrival-intercept and manual-entry intercept, below, both default to false and are saved
        // on every change with no password.
        cbox_daojian_scan.setChecked(mContext.getSP().getBoolean(JGConfig.IS_DJLJ_SCAN, false));
        cbox_daojian_scan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = mContext.getEditor();
                editor.putBoolean(JGConfig.IS_DJLJ_SCAN, isChecked);
                editor.commit();
            }
        });
        cb_ludanlanjie.setChecked(mContext.getSP().getBoolean(JGConfig.IS_LUDAN, false));
        cb_ludanlanjie.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = mContext.getEditor();
                editor.putBoolean(JGConfig.IS_LUDAN, isChecked);
                editor.commit();
            }
        });
        User userCode2 = CommonUtils.getUser(getActivity());
        // Renders a 100x100 QR image of the employee's portal link into the settings page. If
        // encoding fails it returns null and the image view keeps its layout content.
        Bitmap qrbitmap = createQRcodeImage("https://wx.courier-portal.example/#/courier?empcode=" + userCode2.getEmpCode(), 100, 100);
        if (qrbitmap != null) {
            ivQrCode.setImageBitmap(qrbitmap);
        }

        rlFajianCheck = view.findViewById(R.id.rlFajianCheck);
        tvIsFajianCheck = (TextView) view.findViewById(R.id.tvIsFajianCheck);
        // The shipment-check row is shown only when the user returned by getUser_2 has this exact
        // employee code, and is hidden for everyone else.
        if (mContext.getUser_2().getEmpCode().equals("DG777")) {
            rlFajianCheck.setVisibility(View.VISIBLE);
        } else {
            rlFajianCheck.setVisibility(View.GONE);
        }
        // The row's text opens the admin password dialog. Only after a correct entry does it offer
        // to switch the server-side check on or off.
        tvIsFajianCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateFaJianCheck();
            }
        });


        //删除应用数据
        text_delete_data = (TextView) view.findViewById(R.id.text_delete_data);
        // Asks for confirmation before deleteScanData wipes the local scan tables.
        text_delete_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDataDialog();
            }
        });


        //上传日志文件
        tvUploadLog = (TextView) view.findViewById(R.id.tvUploadLog);
        // Zips the local log folder under external storage into a file named with the employee
        // code and a timestamp, then uploads it.
        tvUploadLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog stays up until upLoadFile's result or error consumer hides
                // it, or until a zip failure hides it early.
                showLoading("打包上传中。。。");

                // The timestamp keeps each archive name distinct, so repeated uploads do not
                // overwrite one another.
                String timeStamp = JGDateUtils.convertStringNo_(System.currentTimeMillis());
                final String fileZipPath = Environment.getExternalStorageDirectory().getPath() + "/ALogInfoZip_"
                        + userCode2.getEmpCode() + "_" + timeStamp + ".zip";
                // The zip is written synchronously on the main thread before the upload is
                // scheduled.
                try {
                    LogcatHelper.ZipFolder(Environment.getExternalStorageDirectory().getPath() + "/A_logInfo",
                            fileZipPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }

                // The Handler is created on the main thread inside a click, so the upload starts
                // on the main looper five seconds later. upLoadFile then moves the network work
                // onto the io scheduler itself.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        upLoadFile(fileZipPath);
                    }
                }, 5000);

            }
        });
    }


    /**
     * Sends the archive on Schedulers.io and delivers a Bundle to the main thread. type 1 means
     * the uploader returned JGHttpUpload.SUCCESS, and any other response gives type 0. Only on
     * success is the local zip deleted, so a failed archive stays on disk for a retry.
     */
    private void upLoadFile(String path) {
        final String filePath = path;
        Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(ObservableEmitter<Bundle> emitter) throws Exception {
                // Blocking upload call; it is safe here because subscribeOn moves this subscribe
                // body to the io scheduler.
                String response = JGHttpUpload.uploadFile4(filePath, RouteInterface.hostUrl(mContext, "203.0.113.10", ":8710/AndroidServiceSYAPP/pic/uploadFJ.do"), mContext);
                Bundle mBundle = new Bundle();
                if (JGHttpUpload.SUCCESS.equals(response)) {
                    mBundle.putString("pathName", response);
                    mBundle.putInt("type", 1);
                } else {
                    mBundle.putInt("type", 0);
                }
                // Only onNext is emitted and never onComplete, so the empty completion Action
                // below does not run on the success path.
                emitter.onNext(mBundle);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle result) throws Exception {
                        // Runs on the main thread thanks to observeOn, so dismissing the dialog
                        // and showing toasts is allowed here.
                        hideLoading();
                        if (result.getInt("type") == 1) {
                            Toast.makeText(mContext, "本地日志已上传成功", Toast.LENGTH_SHORT).show();
                            CommonUtils.deleteFile(filePath);
                        } else {
                            Toast.makeText(mContext, "本地日志已上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Any exception thrown by the upload call arrives here and is reported with
                    // the same failure toast as a non-success response.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        Toast.makeText(mContext, "本地日志已上传失败", Toast.LENGTH_SHORT).show();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Encodes the text as a QR code with UTF-8 hints and paints it pixel by pixel into an
     * ARGB_8888 bitmap. Set modules become opaque black and the rest opaque white. It returns null
     * for empty input or when the encoder throws WriterException.
     */
    public Bitmap createQRcodeImage(String url, int widthPix, int heightPix) {
        try {
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }

            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

            int width = widthPix;
            int height = heightPix;
            // Row-major buffer: for a 100x100 image it holds 10000 ints, and the pixel at x=3, y=2
            // lands at index 2*100+3 = 203.
            int[] data = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y))
                        data[y * width + x] = 0xff000000;
                    else
                        data[y * width + x] = 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
            // A stride equal to the width means each row of data maps straight onto one bitmap row
            // with no padding.
            bitmap.setPixels(data, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the login details saved under JGConfig.SP_NAME. Mode 0 is Context.MODE_PRIVATE, so
     * this is the same private file getSP opens. Missing keys fall back to empty strings, so the
     * labels then show only their localized prefixes.
     */
    private void initEmpInfo() {
        SharedPreferences spf = mContext.getSharedPreferences(JGConfig.SP_NAME, 0);
        String loginName = spf.getString(JGConfig.LOGIN_USER_NAME, "");
        String loginCode = spf.getString(JGConfig.LOGIN_USER_CODE, "");
        String sitecode = spf.getString(JGConfig.LOGIN_SITE_CODE, "");
        String sitename = spf.getString(JGConfig.LOGIN_SITE_NAME, "");
        // Name and code are joined with no separator after the "current user" prefix.
        tvEmpname.setText(getString(R.string.current_user) + loginName + loginCode);
        tvSiteCode.setText(getString(R.string.setting_site_code) + sitecode);

        tvSiteName.setText(getString(R.string.setting_site_name) + sitename);
    }

    /**
     * MacControl success needs no UI reaction; logout proceeds regardless of the MAC update
     * result.
     */
    @Override
    public void macSuccess() {
    }

    /**
     * A MAC update failure is only shown as a toast; it does not stop the logout already in
     * progress.
     */
    @Override
    public void macFail(String msg) {
        mContext.toast(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears the server-side MAC binding by sending an empty address, then returns to the
            // login screen. updateMac is called before loginOut finishes the activity.
            case R.id.tv_setQuitLogin: // 实现退出登录接口
                macControl.updateMac(""); // 更新mac 地址 为空
                loginOut();
                break;

            case R.id.text_check_version:
                Intent it = new Intent(mContext, CheckVersionService.class);
                // Passes the version-check URL from the host's router to the service.
                it.putExtra("url", mContext.router.getPdaVersionCheck());
                //区分设备点击检查版本还是自动检查版本
                it.putExtra("fromSource", 1);
                // From Android 8.0 (API 26) on, a background app may not use startService, so the
                // service is started as a foreground service there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //android 8.0启动服务
                    mContext.startForegroundService(it);
                } else {
                    mContext.startService(it);
                }
                break;

            case R.id.text_get_batcode:
                showGetBatCode();
                break;

            case R.id.text_update_data:
                startActivity(new Intent(mContext, UpdateDataActivity.class));
                break;

            case R.id.text_update_pass:
                showUpdatePass();
                break;
        }
    }

    /**
     * Opens LoginActivity and sets its static QuitLogin flag so it knows this was an explicit
     * logout. It resets the standby IP selector to 0 and finishes the host activity, so back
     * navigation cannot return to this screen.
     */
    private void loginOut() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        LoginActivity.QuitLogin = true;
        JGConfig.isStandbyIp = 0;
        getActivity().finish();
    }

    /**
     * Shows the same employee portal QR code as the settings page, at 200x200 in a dialog, for
     * easier scanning.
     */
    private void showGetBatCode() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View viewDialog = View.inflate(getActivity(), R.layout.dialog_get_batcode, null);
        dialog.setView(viewDialog);

        ImageView ivBatCode = (ImageView) viewDialog.findViewById(R.id.ivBatCode);
        User userCode2 = CommonUtils.getUser(getActivity());
        Bitmap qrbitmap = createQRcodeImage("https://wx.courier-portal.example/#/courier?empcode=" + userCode2.getEmpCode(), 200, 200);
        Log.i("zs", "url=" + "https://wx.courier-portal.example/#/courier?empcode=" + userCode2.getEmpCode());
        if (qrbitmap != null) {
            ivBatCode.setImageBitmap(qrbitmap);
        }
        dialog.show();
    }


    /**
     * Password gate for the two protected scan switches: flag 1 is the shipment-intercept switch
     * being turned off, and any other value is repeat scan being turned on. Cancel and every
     * failed check revert the checkbox to its previous state. Only a matching password writes the
     * new preference and dismisses the dialog.
     */
    private void showUpdateCbsend(final int flag) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View viewDialog = View.inflate(getActivity(), R.layout.dialog_update_pass2, null);
        dialog.setView(viewDialog);
        // Non-cancelable, so back or an outside tap cannot close it without reverting the checkbox
        // first.
        dialog.setCancelable(false);
        final EditText etOldPass = (EditText) viewDialog.findViewById(R.id.dialog_update_orinal);
        Button cancelButton = (Button) viewDialog.findViewById(R.id.dialog_update_cancle);
        Button confirmButton = (Button) viewDialog.findViewById(R.id.dialog_update_confirm);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    cbox_fajian_scan.setChecked(true);
                } else {
                    cbRepeatScan.setChecked(false);
                }
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Input is trimmed before both the empty check and the comparison, so surrounding
                // spaces are ignored.
                if (TextUtils.isEmpty(etOldPass.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请输入密码!", Toast.LENGTH_SHORT).show();
                    if (flag == 1) {
                        cbox_fajian_scan.setChecked(true);
                    } else {
                        cbRepeatScan.setChecked(false);
                    }
                    return;
                } else if (!etOldPass.getText().toString().trim().equals("SCAN_SETTING_PASSWORD_PLACEHOLDER")) {
                    Toast.makeText(getActivity(), "您输入的密码不正确!", Toast.LENGTH_SHORT).show();
                    if (flag == 1) {
                        cbox_fajian_scan.setChecked(true);
                    } else {
                        cbRepeatScan.setChecked(false);
                    }
                    return;
                }
                // The preference is written directly here, because the checkbox already shows the
                // requested state and its listener took the dialog branch.
                if (flag == 1) {
                    SharedPreferences.Editor editor = mContext.getEditor();
                    editor.putBoolean(JGConfig.IS_FJLJ_SCAN, false);
                    editor.commit();
                } else {
                    SharedPreferences.Editor editor = mContext.getEditor();
                    editor.putBoolean(JGConfig.IS_REPEAT_SCAN, true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Admin password gate for the server-side shipment check. Cancel only dismisses. A correct
     * entry opens showNormalDialog, where the on or off choice is sent to the server.
     */
    private void showUpdateFaJianCheck() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View viewDialog = View.inflate(getActivity(), R.layout.dialog_update_pass2, null);
        dialog.setView(viewDialog);
        dialog.setCancelable(false);
        final EditText etOldPass = (EditText) viewDialog.findViewById(R.id.dialog_update_orinal);
        Button cancelButton = (Button) viewDialog.findViewById(R.id.dialog_update_cancle);
        Button confirmButton = (Button) viewDialog.findViewById(R.id.dialog_update_confirm);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etOldPass.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请输入密码!", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!etOldPass.getText().toString().trim().equals("ADMIN_PASSWORD_PLACEHOLDER")) {
                    Toast.makeText(getActivity(), "您输入的密码不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                showNormalDialog();
                dialog.dismiss();
            }
        });
    }


    //删除应用数据确认弹窗
    private void showDeleteDataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String title = "是否确定删除应用数据以及缓存？";
        Spanned spanned;
        // Html.fromHtml with a flags argument exists only from API 24; older devices use the
        // single-argument form. Both render the title in red.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //判断当前的SDK的版本号如果大于等于24
            spanned = Html.fromHtml("<font color = '#FF0000'>" + title + "</font>", Html.FROM_HTML_MODE_LEGACY); //做这一步的转换
        } else {
            spanned = Html.fromHtml("<font color = '#FF0000'>" + title + "</font>");
        }
        builder.setTitle(spanned);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletion starts only from the positive button; the neutral button closes the
                // dialog with no action.
                deleteScanData();
            }
        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Empties the seven local scan tables with unconditional DELETE statements and keeps the table
     * structure. Login preferences and other stored settings are untouched. Each statement runs
     * synchronously on the calling thread, which is the dialog's click handler on the main thread.
     */
    private void deleteScanData() {
        // Obtains the executor from the application context, so it does not hold on to this
        // fragment's activity.
        mDbExecutor = DBExecutor.getInstance(JGApplication.CONTEXT);

        Sql sqls1 = SqlFactory.makeSql(Fajian.class, "delete from fajian");
        Sql sqls2 = SqlFactory.makeSql(Daojian.class, "delete from daojian");
        Sql sqls3 = SqlFactory.makeSql(Paijian.class, "delete from paijian ");
        Sql sqls4 = SqlFactory.makeSql(Liucangjian.class, "delete from liucangjian");
        Sql sqls5 = SqlFactory.makeSql(DaoPaijian.class, "delete from daopaijian");
        Sql sqls6 = SqlFactory.makeSql(FastDaojian.class, "delete from fastdaojian");
        Sql sqls7 = SqlFactory.makeSql(CuoFenScanBean.class, "delete from cuofenscan");
        mDbExecutor.execute(sqls1);// 发件
        mDbExecutor.execute(sqls2);// 到件扫描
        mDbExecutor.execute(sqls3);// 派件扫描
        mDbExecutor.execute(sqls5);// 到派件
        mDbExecutor.execute(sqls4);// 留仓件
        mDbExecutor.execute(sqls6);// 快速到件
        mDbExecutor.execute(sqls7);// 错分件扫描
    }


    //发件校验提示
    private void showNormalDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String title = "发件校验操作：";
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //判断当前的SDK的版本号如果大于等于24
            spanned = Html.fromHtml("<font color = '#FF0000'>" + title + "</font>", Html.FROM_HTML_MODE_LEGACY); //做这一步的转换
        } else {
            spanned = Html.fromHtml("<font color = '#FF0000'>" + title + "</font>");
        }

        builder.setTitle(spanned);
        builder.setPositiveButton("开启校验", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateOrderInfo(1);
            }
        });
        builder.setNeutralButton("关闭校验", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateOrderInfo(0);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }


    /**
     * Sends one shared-setting update to the server. With flag 1 the JSON is
     * {"T_BASE_SHARE_SET_UPT":[{"SHARE_VALUE":"1","SHARE_NAME":"IsCheck"}]}, submitted with the
     * saveTAB_TABLESData method code. A successful update shows nothing; a failure shows the first
     * error's message after ZtdDBUtils parses it.
     */
    private void updateOrderInfo(int flag) {

        QrbillAsyncTask<List<BillBean>> billAsyncTask = new QrbillAsyncTask<List<BillBean>>(new
                AbsHttpCallback<List<BillBean>>(mContext) {

                    @Override
                    public void onSuccess(JGFilter<List<BillBean>> filter) {

                    }

                    @Override
                    public void onFail(List<ErrorBean> errors) {
                        super.onFail(errors);
                        // Reads only the first entry, so this relies on onFail always receiving a
                        // non-empty error list.
                        String error = ZtdDBUtils.psrseDataAccessException(errors.get(0).getErrorMsg());
                        if (!TextUtils.isEmpty(error)) {
                            mContext.toast(error);
                        }
                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();
                    }

                    @Override
                    public void onSuccessDataNull(String bill) {
                    }
                });

        List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
        Map<String, String> maps = new HashMap<>();
        // The flag is sent as a string value, "0" or "1".
        maps.put("SHARE_VALUE", flag + "");
        maps.put("SHARE_NAME", "IsCheck");
        lists.add(maps);

        Map<String, List<Map<String, String>>> parms = new HashMap<>();
        parms.put("T_BASE_SHARE_SET_UPT", lists);

        String jsonStr = GsonTools.getGson().toJson(parms);
        billAsyncTask.setParms(jsonStr, String.valueOf(SQLMethEnum.saveTAB_TABLESData), 0);
        billAsyncTask.execute(new HashMap<>());
    }


    /**
     * 修改登录密码
     */
    private void showUpdatePass() {
        // Validates the inputs in a fixed order: old password present, both new fields present,
        // old password equal to the stored LOGIN_USER_PASSWORD, then the two new entries equal.
        // The first failing check toasts and leaves the dialog open.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View viewDialog = View.inflate(getActivity(), R.layout.dialog_update_pass, null);
        dialog.setView(viewDialog);
        final EditText etOldPass = (EditText) viewDialog.findViewById(R.id.dialog_update_orinal);
        final EditText etPass = (EditText) viewDialog.findViewById(R.id.dialog_update_new1);
        final EditText etPass2 = (EditText) viewDialog.findViewById(R.id.dialog_update_new2);
        Button cancelButton = (Button) viewDialog.findViewById(R.id.dialog_update_cancle);
        Button confirmButton = (Button) viewDialog.findViewById(R.id.dialog_update_confirm);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etOldPass.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请输入旧密码!", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(etPass.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "输入内容不能为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etPass2.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "输入内容不能为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A missing stored password defaults to an empty string. The emptiness check above
                // ensures a blank old password never reaches this comparison.
                if (!etOldPass.getText().toString().trim().equals(getSP().getString(JGConfig.LOGIN_USER_PASSWORD, ""))) {
                    Toast.makeText(getActivity(), "您输入的旧密码不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!etPass.getText().toString().trim().equals(etPass2.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "输入两次密码不一致!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request carries the stored site and employee codes and the trimmed new
                // password. The locally stored password is not updated here.
                Map<String, String> params = new HashMap<>();
                params.put("siteCode", getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
                params.put("empCode", getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
                params.put("barPassword", etPass.getText().toString().trim());
                task = new UpdatePassAsyncTask();
                task.setURL(inter.getUpLoaEmp());
                task.execute(params);
                // The dialog closes as soon as the request starts; its outcome arrives later as a
                // toast from onPostExecute.
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the password-change parameters to the URL set by setURL and reports the server's JSON
     * reply. setURL must be called before execute, or doInBackground uses a null URL.
     */
    public class UpdatePassAsyncTask extends AsyncTask<Map<String, String>, Integer, String> {
        private String url;

        public void setURL(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(Map<String, String>... params) {
            Map<String, String> p = params[0];
            String json = "";
            try {
                json = JGHttpRequest.getJson(url, p);
                Log.e("修改密码", "修改密码的结果：" + json);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ServerException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject json = new JSONObject(result);
                // optInt returns 0 when the "stauts" key is missing, so only an explicit 4 counts
                // as success.
                int stauts = json.optInt("stauts");
                if (stauts == 4) {
                    Toast.makeText(getActivity(), "修改成功!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "修改失败!", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "数据解析异常!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the app's private preference file through the current activity, so it must only be
     * called while the fragment is attached.
     */
    public SharedPreferences getSP() {
        return getActivity().getSharedPreferences(JGConfig.SP_NAME, getActivity().MODE_PRIVATE);
    }

    /**
     * Returns the total cache size text, or an empty string if the calculation throws.
     */
    private String getCacheSize() {
        try {
            return DataCleanManager.getTotalCacheSize(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // 取得文件夹大小
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Hides any existing dialog first, so only one loading dialog is tracked in mProgressDialog at
     * a time.
     */
    public void showLoading(String msg) {
        try {
            hideLoading();
            mProgressDialog = CommonUtils.showLoadingDialog(mContext, msg);
        } catch (Exception e) {
            Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels the dialog only if it is still showing, so repeated calls from the upload callbacks
     * and the zip failure path are harmless.
     */
    public void hideLoading() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.cancel();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
