/*
 * Records problem-parcel entries for a waybill number. The user types or scans the waybill, picks
 * a problem type from a spinner filled from the local ProblemType table, and sets the receiving
 * site through a picker activity or a remote lookup. A photo can also be taken. On save, onClick
 * runs checkParams, which validates the form and builds beanWenTiJian; then saveWaybill,
 * saveRepeatToDB and saveToDB run, and saveToDB inserts the row and resets the form. The list
 * shows up to 10 rows whose uploadResultCode is 0, and the pending-upload label is recounted from
 * the database after saves, deletes, resume and an EventBus message. imagePath is shared by the
 * camera, save checks and photo removal, and is kept across activity recreation.
 */
package com.bralaren.pinanda.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ScanListWentiJianAdapter;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.GetrecsiteAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.GetRecsite;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.ProblemType;
import com.bralaren.pinanda.entity.WenTijian;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.BitmapTools;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.takepicture.TakePicture;
import com.bralaren.pinanda.utils.takepicture.TakePictureModel;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问题件录入
 */

public class NewWenTijianActivity extends BaseRedScanActivity implements View.OnClickListener {

    private static final String TAG = NewWenTijianActivity.class.getSimpleName();
    private EditText etWayBill;// 单号
    private Spinner etType;// 问题件类型
    private EditText etWebSite;// 接收网点
    private EditText etRemark;// 问题
    private TextView tvSave;// 保存
    private ImageView imgCamera, imgPicture;
    private ImageView imgScan;// 扫描
    /**
     * Path of the current photo; null or "" means no photo. Its file name ends in
     * "_<waybill>.jpg", which checkParams depends on to match the photo to the waybill.
     */
    private String imagePath;
    private EditText beforeNoEdit;
    private Button selButton;
    /**
     * Counter read from preferences in initView, increased on each successful insert and written
     * back through saveTodoUploadNum.
     */
    private int count = 0;
    private CheckBox cb;//是否要照相
    /**
     * Text of the last spinner selection; set only in onItemSelected, so it stays null until a
     * selection event fires, and it is stored into the record as is.
     */
    private String type;// 问题类型
    private File dir;

    private ListView mListView;
    /**
     * Rows currently shown; the same list object is handed to the adapter, so a list position
     * indexes straight into it.
     */
    private List<WenTijian> wentiList;
    private ScanListWentiJianAdapter wentiAdapter;
    /**
     * Record built by checkParams and consumed by saveRepeatToDB and saveToDB, so checkParams must
     * succeed before either runs.
     */
    private WenTijian beanWenTiJian;
    private TextView tvSiteShow;//当前网点和操作员
    private Button tvUploadList;
    private InputMethodManager inputManager;
    private TextView tvGetSendSite, tvGetDispSite;
    private TextView tvDeletePic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wentijian_new);
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // initView must run first, because initListData sets its adapter on mListView, which
        // initView assigns.
        initView();
        initListData();

        // Listens for this action to reload the list; the matching unregisterReceiver call is in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter("AutoUpdataService.UpLoadDataSucess");
        registerReceiver(broadcastReceiver, intentFilter);

    }

    /**
     * 异步数据刷新，更新上传数据库
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Rebuilds the list and adapter from the database each time the broadcast arrives.
        @Override
        public void onReceive(Context context, Intent intent) {
            //收到广播设置主activity的显示值
            initListData();
        }
    };

    //ListView数据显示
    private void initListData() {

        // Selects rows with uploadResultCode 0; "LIMIT 0, 10" is appended to the where text, so at
        // most the first 10 matches come back.
        FindSql sqlWentijian = SqlFactory.find(WenTijian.class).where("uploadResultCode=? LIMIT 0, 10", new Object[]{0});
        wentiList = null;
        // Replaces the list object, and a new adapter is built on it below, so the long-click
        // handler always indexes the list now on screen.
        wentiList = mDbExecutor.executeQuery(sqlWentijian);
        Log.i(TAG, "查到的收件长度<最多10>:" + wentiList.size());
        wentiAdapter = new ScanListWentiJianAdapter(NewWenTijianActivity.this, wentiList);
        mListView.setAdapter(wentiAdapter);
    }

    private void initView() {

        tvSave = (TextView) findViewById(R.id.text_wentijian_save);
        tvSave.setOnClickListener(this);

        cb = (CheckBox) findViewById(R.id.cbChecked);
        imgScan = (ImageView) findViewById(R.id.img_wentijian_scan);
        imgScan.setOnClickListener(this);

        imgCamera = (ImageView) findViewById(R.id.img_wentijian_camera);
        imgCamera.setOnClickListener(this);

        imgPicture = (ImageView) findViewById(R.id.img_wentijian_picture);
        imgPicture.setOnClickListener(this);

        etWayBill = (EditText) findViewById(R.id.et_wentijian_wayBill);
        etType = (Spinner) findViewById(R.id.et_wentijian_type);
        initProType();// 问题件

        beforeNoEdit = (EditText) findViewById(R.id.comeinedit_beforeno);
        selButton = (Button) findViewById(R.id.comeinbtn_sel);
        selButton.setOnClickListener(this);

        etWebSite = (EditText) findViewById(R.id.et_wentijian_website);
        initRecSite();

        etRemark = (EditText) findViewById(R.id.et_wentijian_remark);
        tvUploadList = (Button) findViewById(R.id.tv_wentijian_uploadList);
        // Label shows how many rows still have uploadResultCode 0.
        tvUploadList.setText("问题件待上传数:" + mDbExecutor.count(WenTijian.class, "uploadResultCode=?", new Object[]{0}));
        tvUploadList.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.lv_wentijian);

        tvSiteShow = (TextView) findViewById(R.id.tv_wtj_siteShow);
        // Logged-in site name and user name on two lines; each is blank if missing from
        // preferences.
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "") + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));

        tvGetSendSite = (TextView) findViewById(R.id.tvGetSendSite);
        tvGetDispSite = (TextView) findViewById(R.id.tvGetDispSite);
        tvDeletePic = (TextView) findViewById(R.id.tvDeletePic);
        tvGetSendSite.setOnClickListener(this);
        tvGetDispSite.setOnClickListener(this);
        tvDeletePic.setOnClickListener(this);

        // 长按删除该单号
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // 从sqlite中把删除选中的这一条
                WenTijian item = wentiList.get(position);
                // The position maps directly into wentiList because that list backs the adapter.
                showDeleteDialog(item.getWaybill(), position);
                return false;
            }
        });
        // Seeds the running counter from preferences; 0 when nothing was stored.
        count = getTodoUploadNum();
    }

    // 删除该单号
    private void showDeleteDialog(final String waybill, final int position) {
        // Custom confirm dialog; both buttons close it themselves, since it is built with create()
        // and has no builder buttons.
        final AlertDialog dialog = new AlertDialog.Builder(
                NewWenTijianActivity.this).create();
        dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
        View dialogView = View.inflate(NewWenTijianActivity.this,
                R.layout.dialog_delte_lvitem, null);
        Button btnOk = (Button) dialogView.findViewById(R.id.btn_delok);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_delcancle);
        dialog.setView(dialogView);
        dialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 若是已经上传的数据不允许删除
                long count = mDbExecutor.count(WenTijian.class,
                        "waybill=? and uploadResultCode=?", new Object[]{
                                waybill, 1});
                if (count == 1) {
                    dialog.dismiss();
                    return;
                }
                // Deletes every row with this waybill, not only the tapped one.
                WhereSql sqlWhere = SqlFactory.delete(WenTijian.class)
                        .where("waybill", "=", waybill);
                mDbExecutor.execute(sqlWhere);
                Toast.makeText(
                        NewWenTijianActivity.this,
                        getString(R.string.you_have_delete_bill_code)
                                + waybill, Toast.LENGTH_LONG)
                        .show();
                // The list is updated in memory by position rather than reloaded, and the pending
                // count is then re-read from the database.
                wentiList.remove(position);
                wentiAdapter.notifyDataSetChanged();
                tvUploadList.setText("问题件待上传数:" + mDbExecutor.count(WenTijian.class, "uploadResultCode=?", new Object[]{0}));
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void initRecSite() {

    }

    // 异常
    private void initProType() {
        final List<String> typeList = new ArrayList<String>();
        ArrayList<String> typeListId = new ArrayList<String>();
        // Spinner entries follow the order in which findAll returns rows, so a spinner position is
        // an index into typeList.
        List<ProblemType> findAll = mDbExecutor.findAll(ProblemType.class);
        for (ProblemType status : findAll) {
            typeList.add(status.getProblem());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                NewWenTijianActivity.this, R.layout.item_probtype_spinner,
                typeList);
        etType.setAdapter(adapter);

        etType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Choosing a type also overwrites the remark field with the type text.
                type = typeList.get(position);
                etRemark.setText(type);
                Log.i(TAG, "probtype:" + type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounts pending rows when the screen returns to the front, for example after
        // UploadListActivity.
        tvUploadList.setText("问题件待上传数:" + mDbExecutor.count(WenTijian.class, "uploadResultCode=?", new Object[]{0}));
    }

    @Override
    public int getTodoUploadNum() {
        // Stored counter, or 0 when it was never saved.
        return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
    }

    @Override
    public void receiveScanStr(String str) {
        // Puts the scanned text into the waybill field, moves focus to the remark and toggles the
        // soft keyboard.
        etWayBill.setText(str);
        etRemark.requestFocus();
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_wentijian_scan:
                zxScan();
                break;
            case R.id.img_wentijian_camera:
                /**拍照前的准备*/
                String qrcode = etWayBill.getText().toString().trim();
                if (TextUtils.isEmpty(qrcode)) {
                    toast(getString(R.string.you_have_not_fill_in_bill_code));
                    return;
                }
                takePic();
                break;
            case R.id.text_wentijian_save:
                // With the checkbox ticked, a photo is mandatory before any other check runs.
                if (cb.isChecked() && (imagePath == null || "".equals(imagePath))) {
                    toast(getString(R.string.you_must_take_picture_before_save));
                    return;
                }

                if (!checkParams()) {
                    sm.playFailureSound();
                    return;
                }
                saveWaybill();
                break;
            case R.id.comeinbtn_sel://接收网点
                Intent baseSiteDataIntent = new Intent(this, CommonSelectActivity.class);
                // The extra selects the site list in the picker; request code 1 is handled in
                // onActivityResult, which fills the site code and name.
                baseSiteDataIntent.putExtra("extra_type", "stationid_site");
                startActivityForResult(baseSiteDataIntent, 1);
                break;
            case R.id.tv_wentijian_uploadList:// 问题件待上传数
                Intent intent = new Intent(this, UploadListActivity.class);
                startActivity(intent);
                break;
            case R.id.tvDeletePic:

                // Nothing to remove when no photo is set.
                if (TextUtils.isEmpty(imagePath)) return;
                AlertDialog.Builder ab1 = new AlertDialog.Builder(this);
                ab1.setMessage("确定删除问题照片？");
                ab1.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Only the path and preview are cleared; the file on storage is left as it
                        // is.
                        imagePath = null;
                        imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
                    }
                });
                ab1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                ab1.show();
                break;

            case R.id.tvGetSendSite:
                String billCodeA = etWayBill.getText().toString().trim();
                if (TextUtils.isEmpty(billCodeA)) {
                    toast(getString(R.string.you_have_not_fill_in_bill_code));
                    return;
                }
                // Flag 0 asks the lookup to fill the sender site, flag 1 the destination site.
                getReciveSite(billCodeA, 0);
                break;

            case R.id.tvGetDispSite:
                String billCodeB = etWayBill.getText().toString().trim();
                if (TextUtils.isEmpty(billCodeB)) {
                    toast(getString(R.string.you_have_not_fill_in_bill_code));
                    return;
                }
                getReciveSite(billCodeB, 1);
                break;
            default:
                break;
        }
    }

    private void takePic() {

        displayBriefMemory();
        File dir = new File("/sdcard/JGExpress/WenTijian/");
        Intent intentImg = new Intent("android.media.action.IMAGE_CAPTURE");

        if (!dir.exists()) {
            dir.mkdirs();
        }
        //网点编号_工号_单号
        String roleName = getLoginUser().getSiteCode() + "_" + getLoginUser().getEmpCode()
                + "_" + etWayBill.getText().toString().trim() + ".jpg";
        // imagePath is set before the camera returns; onActivityResult clears it on cancel or when
        // the file is empty.
        imagePath = dir.getAbsolutePath() + "/" + roleName;
        TakePictureModel takePicture = TakePicture.create(NewWenTijianActivity.this)
                .setModel(dir.getAbsolutePath(), roleName);
        // Request code 0 is the one onActivityResult treats as the camera result.
        takePicture.startCamera(0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the pending photo path when the activity is recreated, which can happen while the
        // camera app is in front.
        outState.putString("image_path", imagePath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the path so the camera result can still find the file.
        imagePath = savedInstanceState.getString("image_path");

        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Reads the system memory state through ActivityManager and reports its lowMemory flag in a
     * toast.
     */
    private void displayBriefMemory() {
        ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.lowMemory) {
            toast("系统剩余内存:系统是处于低内存运行：" + info.lowMemory);
        }
        toast("系统剩余内存:系统是否处于低内存运行：" + info.lowMemory);
    }

    /**
     * 判断可用内存是否够用 : 扩展
     */
    public void isEnoughCacheToTakePic() {
        try {
            int myProcessCache = 0;
            int PICTURE_CACHE = 8;

            ActivityManager am = (ActivityManager) (getSystemService(ACTIVITY_SERVICE));

            int applicationMemory = am.getMemoryClass(); // 应用可用堆内存(MB)
            // The heap class is capped at 32 MB and divided by 8; a 64 MB class gives
            // 32*1024*1024/8 = 4,194,304.
            myProcessCache = (applicationMemory > 32 ? 32 : applicationMemory) *
                    1024 * 1024 / PICTURE_CACHE;

            toast(myProcessCache + "内存");
            // 屏幕宽高相乘
            int[] screenSize = getScreen();
            // Screen pixel count is compared to that budget; with a 16 MB class the budget is
            // 2,097,152, and a 1440x2560 screen (3,686,400) triggers the warning.
            int size = screenSize[0] * screenSize[1];
            if (myProcessCache <= size)
                toast("可用内存不够");
        } catch (Exception e) {// 防止抛出异常
            e.printStackTrace();
            toast("取可用内存值异常");
        }
    }

    /**
     * 得到屏幕的宽和高
     */
    public int[] getScreen() {

        // Width and height are in physical pixels from the current display metrics.
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result from takePic.
        if (requestCode == 0) {
            switch (resultCode) {
                case RESULT_OK:
                    try {
                        // A missing file becomes an empty file in getFileSize, so both a missing
                        // and an empty photo count as failure; on an exception the path is left
                        // unchanged.
                        if (getFileSize(new File(imagePath)) == 0) {
                            imagePath = null;
                            toast("拍照失败");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Shows the saved photo as the preview image.
                    Bitmap bitmap = BitmapTools.saveImage(imagePath);
                    imgPicture.setImageBitmap(bitmap);
                    break;
                case RESULT_CANCELED:
                    imagePath = null;
                    Toast.makeText(NewWenTijianActivity.this, getString(R.string.cancle_take_a_picture),
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (requestCode == SCAN) {//扫描返回码
            if (resultCode == RESULT_OK && data != null) {//处理扫描结果（在界面上显示）
                String resultCode1 = data.getStringExtra("Code");
                Log.e("zs", "扫描结果：" + resultCode1);
                if (!checkMatchBill(resultCode1)) {
                    toast("此单号不符合单号规则");
                    return;
                }
                scanComplete(resultCode1.trim());
            }
        }

        // This switch runs after the if chain for every request code; only request code 1, the
        // site picker, is handled here.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    String codeid = data.getStringExtra("data_codeid");
                    String codename = data.getStringExtra("data_codename");
                    // With no site name returned, focus moves to the site-code field and both
                    // fields keep their old values.
                    if (TextUtils.isEmpty(codename)) {
                        beforeNoEdit.requestFocus();
                    } else {
                        beforeNoEdit.setText(codeid);
                        etWebSite.setText(codename);
                    }
                }
                break;
        }
    }

    /**
     * Size is taken from FileInputStream.available(); a file that does not exist is created empty
     * and reported as size 0.
     */
    private long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            size = fis.available();
        } else {
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 功能：检查各个参数情况
     */
    private boolean checkParams() {
        // Waybill must be non-empty and match the main, sub or return bill rule; matching any one
        // of them is enough.
        String waybill = etWayBill.getText().toString().trim();
        if (TextUtils.isEmpty(waybill)) {
            toast(getString(R.string.you_have_not_fill_in_bill_code));
            return false;
        } else if (!(checkMainBillRule(waybill) || checkSubBillRule(waybill) || checkReturnBill(waybill))) {
            toast("运单号不符合规则！");
            return false;
        }

        // Photo-required branch; onClick has already rejected an empty imagePath, so the substring
        // below has a path to work on.
        if (cb.isChecked()) {
            Log.i(TAG, "图片名称:" + imagePath);
            Log.i(TAG, "_位置" + imagePath.lastIndexOf("_"));
            Log.i(TAG, ".位置" + imagePath.lastIndexOf("."));
            // Takes the text between the last "_" and the last ".";
            // "/sdcard/JGExpress/WenTijian/S01_E9_123.jpg" gives "123", which must equal the
            // waybill now in the field.
            String substring = imagePath.substring(imagePath.lastIndexOf("_") + 1, imagePath.lastIndexOf("."));
            Log.i(TAG, "图片单号:" + substring);
            // A mismatch means the waybill changed after the photo was taken, so the photo is
            // dropped and the user has to take it again.
            if (!waybill.equals(substring)) {
                toast(getString(R.string.photos_and_number_does_not_match_please_remake));
                imagePath = "";
                imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
                return false;
            }
            // Receiving site name and code are both required.
            String receives = etWebSite.getText().toString().trim();
            String receivesCode = beforeNoEdit.getText().toString().trim();
            if (TextUtils.isEmpty(receives)) {
                toast("接收网点没有填写");
                return false;
            }
            if (TextUtils.isEmpty(receivesCode)) {
                toast("接收网点编号没有填写");
                return false;
            }

            String remark = etRemark.getText().toString().trim();
            if (TextUtils.isEmpty(remark)) {
                toast(getString(R.string.you_have_not_fill_in_remark));
                return false;
            } else {
                // The record is built only after every check has passed, so beanWenTiJian is not
                // replaced on failure.
                beanWenTiJian = new WenTijian();
                beanWenTiJian.setWaybill(waybill);
                beanWenTiJian.setProblemType(type);
                beanWenTiJian.setReceiveSite(receives);
                beanWenTiJian.setReceiveSiteCode(receivesCode);
                beanWenTiJian.setRemark(remark);
                beanWenTiJian.setImagePath(imagePath);
                beanWenTiJian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
                beanWenTiJian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
            }
        } else {
            // Photo-optional branch: the same site and remark checks apply, and any photo that was
            // taken must still match the waybill.
            String receivesCode = beforeNoEdit.getText().toString().trim();
            String receives = etWebSite.getText().toString().trim();
            if (TextUtils.isEmpty(receives)) {
                toast("接收网点没有填写");
                return false;
            }
            if (TextUtils.isEmpty(receivesCode)) {
                toast("接收网点编号没有填写");
                return false;
            }

            String remark = etRemark.getText().toString().trim();
            if (TextUtils.isEmpty(remark)) {
                toast(getString(R.string.you_have_not_fill_in_remark));
                return false;
            } else {

                if (imagePath == null || "".equals(imagePath)) {
                    // Turns a null path into "" so the stored record never holds null for the
                    // image.
                    imagePath = "";
                } else {

                    String substring = imagePath.substring(imagePath.lastIndexOf("_") + 1, imagePath.lastIndexOf("."));
                    Log.i(TAG, "图片单号:" + substring);
                    if (!waybill.equals(substring)) {
                        toast(getString(R.string.photos_and_number_does_not_match_please_remake));
                        imagePath = "";
                        imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
                        return false;
                    }
                }
                beanWenTiJian = new WenTijian();
                beanWenTiJian.setWaybill(waybill);
                beanWenTiJian.setProblemType(type);
                beanWenTiJian.setReceiveSite(receives);
                beanWenTiJian.setReceiveSiteCode(receivesCode);
                beanWenTiJian.setRemark(remark);
                beanWenTiJian.setImagePath(imagePath);
                beanWenTiJian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
                beanWenTiJian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
            }
        }
        return true;
    }

    /**
     * 功能：保存单号到数据库中
     */
    private void saveWaybill() {
        //判断重复扫描单号
        saveRepeatToDB();
    }

    //功能：把单号保存到问题件表中，已有的同单号记录标记为无效
    private void saveRepeatToDB() {
        //[1]找重复单号
        Sql createA = SqlFactory.find(WenTijian.class).where("waybill", "=", beanWenTiJian.getWaybill());
        System.out.println(TAG + ">" + createA);
        System.out.println(TAG + ">" + createA.getBindValues());
        // Finds every stored row with the same waybill, uploaded or not.
        List dList = mDbExecutor.executeQuery(createA);

        //[2]先更新原单号变为无效 [1:无效]且[1:重复]
        for (int i = 0; i < dList.size(); i++) {
            WenTijian duplicateBean = (WenTijian) dList.get(i);
            // Each earlier row is updated by its _id to isRepeat 1 and unEffective 1.
            WhereSql sqlW = SqlFactory.update(
                    WenTijian.class,
                    new String[]{"isRepeat", "unEffective"},
                    new Object[]{1, 1})
                    .where("_id", "=", duplicateBean.get_id());//id是程序唯一的

            Log.i(TAG, "把单号设置无效:" + duplicateBean.getWaybill());
            // On the first failed update the method returns without inserting; rows already
            // updated stay updated.
            if (!mDbExecutor.execute(sqlW)) {
                sm.playFailureSound();
                toast("数据库更新重复单发生异常");
                return;
            }
        }
        //[3]再把新单号标志为 [1:重复]且[0:有效]
        beanWenTiJian.setIsRepeat(1);
        beanWenTiJian.setUnEffective(0);
        saveToDB();
    }

    //功能：把非重复扫描的单号保存到问题件表中
    private void saveNoRepeatToDB() {
        //[0]先检查重复扫
        Sql createA = SqlFactory.find(WenTijian.class).where("waybill", "=", beanWenTiJian.getWaybill());
        List dList = mDbExecutor.executeQuery(createA);
        if (dList.size() > 0) {
            sm.playFailureSound();
            toast(beanWenTiJian.getWaybill() + getString(R.string.canot_repeteat_scan));
            return;
        }

        //[0:非重复单]
        beanWenTiJian.setIsRepeat(0);
        //[0:有效]
        beanWenTiJian.setUnEffective(0);
        saveToDB();
    }

    /**
     * 功能：保存单号到数据库中
     */
    private void saveToDB() {
        // One timestamp feeds all three time fields, so they always agree.
        long currentTimeMillis = System.currentTimeMillis();
        beanWenTiJian.setTimeStamps(currentTimeMillis);
        beanWenTiJian.setDateTime(JGDateUtils.convertString(currentTimeMillis));
        beanWenTiJian.setTodayTime(JGDateUtils.convertInt(currentTimeMillis));
        beanWenTiJian.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
        beanWenTiJian.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));

        // On success the form resets; on failure only the failure sound plays and the inputs stay
        // for another try.
        if (this.mDbExecutor.insert(beanWenTiJian)) {
            Log.i(TAG, "单号:" + beanWenTiJian.getWaybill() + "=数据库保存成功");
            // bIsrepearScan chooses between the two success messages.
            if (bIsrepearScan) {
                toast(beanWenTiJian.getWaybill() + "重复保存数据成功");
            } else {
                toast(beanWenTiJian.getWaybill() + "保存数据成功");
            }
            // The new row is appended in memory, so the list can grow past the 10-row query limit
            // until the next reload.
            wentiList.add(beanWenTiJian);
            wentiAdapter.notifyDataSetChanged();

            // Clears the waybill, site code, site name and photo; the remark and the spinner
            // choice are kept for the next entry.
            etWayBill.setText("");
            beforeNoEdit.setText("");
            etWebSite.setText("");
            imagePath = "";
            imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
            // Counter is stored right away so the value survives the activity.
            count++;
            saveTodoUploadNum(count);
            sm.playSuccessSound();
            tvUploadList.setText("问题件待上传数:" + mDbExecutor.count(WenTijian.class, "uploadResultCode=?", new Object[]{0}));
        } else {
            sm.playFailureSound();
        }

    }

    /**
     * 保存本地任务上传数量
     *
     * @param taskNum last count todo任务数量
     */
    public void saveTodoUploadNum(int taskNum) {
        // commit() writes the preference synchronously before returning.
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(JGConfig.TODO_UPLOAD_NUM, taskNum);
        editor.commit();
    }


    /**
     * 功能：扫描
     *
     * @param scanString 扫描的单号
     */
    @Override
    public void scanComplete(String scanString) {
        // Scanner callback only fills the waybill field; validation happens on save.
        etWayBill.setText(scanString);
    }


    @Override
    public void onScan(String scanStr, int type) {
        super.onScan(scanStr, type);
        // Scans are ignored while this screen is not in the foreground.
        if (!isForeground) {
            return;
        }

        etWayBill.setText(scanStr);
    }

    @Override
    protected void onDestroy() {

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }


    private void getReciveSite(final String billCodea, final int sendFlag) {

        // Remote lookup of a waybill's sites; the result fills the site-code and site-name fields
        // according to sendFlag.
        AbsHttpAsyncTask absHttpAsyncTask = new GetrecsiteAsyncTask<>(new AbsHttpCallback<GetRecsite>(NewWenTijianActivity.this) {
            @Override
            public void onSuccess(JGFilter<GetRecsite> responseBean) {
                // sendFlag 0 copies the send-site code and name, any other value the destination
                // code and name.
                GetRecsite rs = responseBean.getData();
                if (sendFlag == 0) {
                    beforeNoEdit.setText(rs.getSendSiteCode());
                    etWebSite.setText(rs.getSendSite());
                } else {
                    beforeNoEdit.setText(rs.getDestinationCode());
                    etWebSite.setText(rs.getDestination());
                }
            }

            @Override
            public void onSuccessDataNull(String filterMessage) {

            }

            @Override
            public void onBusiError(int errorCode, String message) {
                // Business errors and exceptions both show the server or error message as a toast.
                super.onBusiError(errorCode, message);
                NewWenTijianActivity.this.toast(message);
            }

            @Override
            public void onException(int errorCode, String message) {
                super.onException(errorCode, message);
                NewWenTijianActivity.this.toast(message);
            }

            @Override
            public void onEndDoNext() {

            }
        });
        // URL comes from router, and the only request parameter is billCode.
        absHttpAsyncTask.setURL(router.qryRecSite());
        HashMap<String, Object> params = new HashMap<>();
        params.put("billCode", billCodea);
        absHttpAsyncTask.execute(new Map[]{params});
    }


    /**
     * Three-choice dialog for a looked-up site: the negative button copies rs's send-site code and
     * name into the fields, the neutral button opens the site picker with request code 1, and the
     * positive button does nothing.
     */
    private void showMultiBtnDialog(final GetRecsite rs) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("请选择操作");

        builder.setPositiveButton("带出寄件网点", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.setNegativeButton("带出目的网点", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                beforeNoEdit.setText(rs.getSendSiteCode());
                etWebSite.setText(rs.getSendSite());
            }
        });

        builder.setNeutralButton("进入网点选择", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent baseSiteDataIntent = new Intent(NewWenTijianActivity.this, CommonSelectActivity.class);
                baseSiteDataIntent.putExtra("extra_type", "stationid_site");
                startActivityForResult(baseSiteDataIntent, 1);
            }
        });

        builder.show();
    }

    /**
     * EventBus handler run on the main thread; only the "auto_wentijian" message recounts the
     * pending rows, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyWentijianFromAutoUpload(String msg) {

        if (msg.equals("auto_wentijian")) {
            tvUploadList.setText("问题件待上传数:" + mDbExecutor.count(WenTijian.class, "uploadResultCode=?", new Object[]{0}));
        }
    }
}
