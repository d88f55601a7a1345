/*
 * Records problem parcels: the user enters or scans a waybill, picks a problem type and a
 * receiving site, optionally photographs the parcel, and saves a WenTijian row locally with upload
 * code 0 so it can be uploaded later. Saving runs checkParams, which validates the fields and
 * builds beanWenTiJian, then saveRepeatToDB, which flags earlier rows for the same waybill before
 * saveToDB inserts the new one. The photo path is fixed before the camera starts, checked in
 * onActivityResult and compared again with the waybill on save. A list shows up to ten pending
 * rows and is reloaded when the auto-upload broadcast arrives. A button shows the pending count,
 * recomputed after saves, deletions, onResume and an EventBus event.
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
import com.bralaren.pinanda.async.GetrecsiteAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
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

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问题件录入
 */
public class WenTijianActivity extends BaseRedScanActivity implements View.OnClickListener {
    private static String TAG = WenTijianActivity.class.getSimpleName();
    private TextView tvSave;
    private ImageView imgScan;
    /**
     * etWayBill holds the waybill; etWebSite and beforeNoEdit hold the receiving site's name and
     * code, which are filled together by the lookup or the selection screen, and both must be
     * non-empty to save.
     */
    private EditText etWayBill, etWebSite, etRemark,
            beforeNoEdit;
    private ListView mListView;
    /**
     * When checked, a photo is mandatory and its file name must carry the same waybill as the
     * input field.
     */
    private CheckBox cb;
    private Spinner etType;
    private TextView tvSiteShow;
    /**
     * Backing list of the list adapter; initListData replaces it, while saves and deletions change
     * it in place, so each change is followed by notifyDataSetChanged.
     */
    private List<WenTijian> wentiList;
    /**
     * Problem type text last chosen in the spinner, copied into each saved record; null until the
     * spinner reports a selection.
     */
    private String type;
    private Button tvUploadList;
    private ImageView imgCamera;
    private ImageView imgPicture;
    private File dir;
    private InputMethodManager inputManager;
    private ScanListWentiJianAdapter wentiAdapter;
    private Button selButton;
    /**
     * Record built by checkParams and consumed by the save methods, so it only reflects the form
     * right after a successful check.
     */
    private WenTijian beanWenTiJian;
    private int count=0;
    /**
     * Absolute path of the photo for the current waybill; null or empty means no photo. It is set
     * before the camera starts, so it can name a file that does not exist yet.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wentijian);

        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // initView must run first because initListData attaches its adapter to mListView, which
        // initView looks up.
        initView();
        initListData();

        // 监听自动上传广播
        IntentFilter filter = new IntentFilter(
                "AutoUpdataService.UpLoadDataSucess");
        // Reloads the pending list whenever the auto-upload action is broadcast; the receiver is
        // unregistered again in onDestroy.
        registerReceiver(broadcastReceiver, filter);
    }

    private void initListData() {
        // The LIMIT clause is appended to the where text, so the query returns at most the first
        // ten rows still pending (uploadResultCode 0).
        FindSql find = SqlFactory.find(WenTijian.class).where(
                "uploadResultCode" + "=? LIMIT 0, 10", new Object[]{0});
        wentiList = null;
        wentiList = mDbExecutor.executeQuery(find);
        Log.i(TAG, "查到的收件长度<最多10>:" + wentiList.size());
        // A new adapter is built on every call, which lets the broadcast receiver swap in a
        // freshly queried list.
        wentiAdapter = new ScanListWentiJianAdapter(
                WenTijianActivity.this, wentiList);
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
        // 显示拍的小照片的空间
        imgPicture = (ImageView) findViewById(R.id.img_wentijian_picture);
        imgPicture.setOnClickListener(this);

        etWayBill = (EditText) findViewById(R.id.et_wentijian_wayBill);
        etType = (Spinner) findViewById(R.id.et_wentijian_type);
        // Called before etRemark is looked up; the spinner reports its selection only after
        // layout, so etRemark is assigned by the time the listener writes to it.
        initProType();
        beforeNoEdit = (EditText) findViewById(R.id.comeinedit_beforeno);
        selButton = (Button) findViewById(R.id.comeinbtn_sel);
        selButton.setOnClickListener(this);
        etWebSite = (EditText) findViewById(R.id.et_wentijian_website);
        initRecSite();
        // 备注默认为问题件类型
        etRemark = (EditText) findViewById(R.id.et_wentijian_remark);

         tvUploadList = (Button) findViewById(R.id.tv_wentijian_uploadList);
        // Pending rows are those with uploadResultCode 0; the same count query refreshes this
        // button text after every change.
        long uploadCount = mDbExecutor.count(WenTijian.class, "uploadResultCode" + "=?", new Object[]{0});
        tvUploadList.setText("问题件待上传数:" + uploadCount);
        tvUploadList.setOnClickListener(this);

         mListView = (ListView) findViewById(R.id.lv_wentijian);
         tvSiteShow = (TextView) findViewById(R.id.tv_wtj_siteShow);
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "") + "\n"
                + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));

        // A long press offers deletion of the pressed row; wentiList and the adapter share
        // positions, so position indexes the same record in both.
        mListView.setOnItemLongClickListener(new ListView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                WenTijian bean = wentiList.get(position);
                String waybill = bean.getWaybill();
                showDeleteDialog(waybill, position);
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        // 记录上一次掉电时，本地待上传数目
        count = getTodoUploadNum();
    }

    /**
     * 显示可否删除列表项的自定义dialog
     *
     * @param waybill
     * @param position
     */
    private void showDeleteDialog(final String waybill, final int position) {
        // The dialog uses a custom layout, so its own buttons carry the listeners and each path
        // dismisses the dialog explicitly.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
        View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);
        Button delOk = (Button) view.findViewById(R.id.btn_delok);
        Button delCancle = (Button) view.findViewById(R.id.btn_delcancle);
        dialog.setView(view);
        dialog.show();
        delOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已上传的单号不删除
                long uploadFinish = mDbExecutor.count(WenTijian.class, "waybill=? and uploadResultCode=?", new Object[]{waybill, 1});
                // Rows already uploaded (code 1) are kept: when exactly one such row exists for
                // this waybill, the dialog closes and nothing is deleted.
                if (uploadFinish == 1) {
                    dialog.dismiss();
                    return;
                }
                // Deletes every stored row with this waybill, then drops only the pressed item
                // from the list by its position.
                WhereSql whereSql = SqlFactory.delete(WenTijian.class).where("waybill", "=", waybill);
                mDbExecutor.execute(whereSql);
                Toast.makeText(WenTijianActivity.this, getString(R.string.you_have_delete_bill_code) + waybill, Toast.LENGTH_LONG).show();
                wentiList.remove(position);
                wentiAdapter.notifyDataSetChanged();
                // The pending count is recounted from the database after the delete rather than
                // decremented.
                long count = mDbExecutor.count(WenTijian.class, "uploadResultCode" + "=?", new Object[]{0});
                tvUploadList.setText("问题件待上传数:" + count);
                dialog.dismiss();
            }
        });
        delCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void initProType() {
        final List<String> typeList = new ArrayList<String>();
        List<ProblemType> typeList2 = new ArrayList<ProblemType>();
        // Problem types come from the local ProblemType table in the order findAll returns them;
        // an empty table leaves the spinner empty and type stays null.
        typeList2 = mDbExecutor.findAll(ProblemType.class);
        Iterator<ProblemType> iterator = typeList2.iterator();
        while (iterator.hasNext()) {
            ProblemType temp = iterator.next();
            typeList.add(temp.getProblem());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.item_probtype_spinner, typeList);
        etType.setAdapter(adapter);
        etType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @SuppressWarnings("unused")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Choosing a type overwrites any remark the user typed with the type text, so
                // remarks should be edited after picking the type.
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

        // Recounts on each return to the foreground, for instance from the upload list screen, so
        // the button matches the database.
        long count = mDbExecutor.count(WenTijian.class, "uploadResultCode" + "=?", new Object[]{0});
        tvUploadList.setText("问题件待上传数:" + count);

    }


    /**
     * 获取上次该网点待上传的总数
     */
    @Override
    public int getTodoUploadNum() {
        // Defaults to 0 when nothing has been stored yet.
        return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
    }


    @Override
    public void receiveScanStr(String str) {
        // Fills the waybill from a hardware scan and moves focus to the remark; toggleSoftInput
        // flips the keyboard's current visibility with the HIDE_NOT_ALWAYS flag.
        etWayBill.setText(str);
        etRemark.requestFocus();
        inputManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 选接收网点的按钮
            case R.id.comeinbtn_sel:

                // The receiving-site lookup is keyed by waybill, so one must be entered before it
                // can run.
                String waybill = etWayBill.getText().toString().trim();
                //判断是否填写单号
                if (TextUtils.isEmpty(waybill)) {
                    toast(getString(R.string.you_have_not_fill_in_bill_code));
                    return;
                }
                getReciveSite(waybill);

                break;


            case R.id.img_wentijian_camera:


                // 先看用户是否输入了单号
                String wayCode = etWayBill.getText().toString().trim();
                // The waybill is part of the photo file name, so the camera only starts once it is
                // filled.
                if (TextUtils.isEmpty(wayCode)) {
                    toast(getString(R.string.you_have_not_fill_in_bill_code));
                    return;
                }

                // 跳入拍照界面
                takePic();

                break;
            case R.id.img_wentijian_picture:
                // 拍照后显示缩略图，点击后删除图片、显示默认logo
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定删除问题照片？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        imagePath = null;
                        imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                break;
            case R.id.img_wentijian_scan:
                zxScan();
                break;

            // 保存问题件
            case R.id.text_wentijian_save:
            // With the photo checkbox on, saving stops here when no photo path is set, before any
            // field is checked.
            if (cb.isChecked()) {

                if (imagePath == null || "".equals(imagePath)) {
                    toast(getString(R.string.you_must_take_picture_before_save));
                    return;
                }
            }

            // 检测 全部填写非空
            if (!checkParams()) {
                // A failed check only plays the failure sound; on success checkParams has already
                // built beanWenTiJian, which saveWaybill below inserts.
                sm.playFailureSound();
                return;
            }
            // 保存单号至DB
            saveWaybill();

            break;

            // 列表详情
            case R.id.tv_wentijian_uploadList:
                /**
                 * 跳转到待上传的问题件详情页面
                 */
                Intent intent = new Intent(WenTijianActivity.this, UploadListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 调用系统照相机
     */
    private void takePic() {
        // Only reports the memory state as toasts; the camera still starts when memory is low.
        displayBriefMemory();

        // 创建缓存路径
        final File file = new File("/sdcard/JGExpress/WenTijian/");

        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");

        // Creates the photo directory on demand; mkdirs also creates any missing parent folders.
        if (!file.exists()) {
            file.mkdirs();
        }

        // 图片名称格式：网点编号_登录员工code_运单号.jpg
        String siteCode = getLoginUser().getSiteCode();
        String empCode = getLoginUser().getEmpCode();
        String waybill = etWayBill.getText().toString().trim();
        // For site S01, employee E7 and waybill 12345 the name is S01_E7_12345.jpg; checkParams
        // later reads the text between the last underscore and the last dot back out to compare it
        // with the waybill.
        String filePath = siteCode + "_" + empCode + "_" + waybill + ".jpg";
        // The path is recorded before the camera opens, so onActivityResult with request code 0
        // can check the file the camera produced.
        imagePath = file.getAbsolutePath() + "/" + filePath;

        // Request code 0 is what onActivityResult treats as the photo result.
        TakePicture.create(this).setModel(file.getAbsolutePath(), filePath).startCamera(0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the pending photo path if the activity is recreated while waiting for the camera,
        // since the result handler needs it.
        outState.putString("image_path", imagePath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        imagePath = savedInstanceState.getString("image_path");
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void displayBriefMemory() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // MemoryInfo.lowMemory is true when the system considers itself to be low on memory.
        if (info.lowMemory) {
            toast("系统剩余内存:系统是处于低内存运行：" + info.lowMemory);
        }
        toast("系统剩余内存:系统是否处于低内存运行：" + info.lowMemory);
    }

    /**
     * 比较屏幕所需要的内存和应用实际可以利用的内存
     */
    public void isEnoughCacheToTakePic() {
        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // getMemoryClass gives the per-app heap limit in megabytes; it is capped at 32 and one
            // eighth is taken, so any limit of 32 or more yields 1024*1024*32/8 = 4,194,304.
            int maxMemory = am.getMemoryClass();
            if (maxMemory > 32) {
                maxMemory = 32;
            }
            int cacheSize = 1024 * 1024 * maxMemory / 8;
            toast(cacheSize + "内存");
            int[] metrics = getScreen();
            // The byte budget is compared with the screen's pixel count: a 1080x1920 screen gives
            // 2,073,600, below the budget, so no warning appears.
            int screenCacheSize = metrics[0] * metrics[1];
            if (cacheSize <= screenCacheSize) {
                toast("可用内存不够");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the check is caught and reported only as a toast.
            toast("取可用内存值异常");
        }
    }

    /**
     * 返回屏幕宽高
     */
    public int[] getScreen() {
        // Returns width then height, in pixels, from the current display metrics.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 0 is the camera started in takePic, SCAN the barcode scanner and 1 the site
        // selection screen; the site check is a separate if, so it is evaluated after the other
        // two branches.
        if (requestCode == 0) {
            switch (resultCode) {

                // 照相完毕后
                case RESULT_OK:

                    try {
                        File file = new File(imagePath);
                        // getFileSize returns 0 both for an empty file and for a missing one,
                        // which it creates empty, so both count as a failed photo.
                        long size = getFileSize(file);
                        if (size == 0) {
                            imagePath = null;
                            toast("拍照失败");
                            return;
                        }
                    } catch (Exception e) {
                        // On an exception the path is left as it was and no thumbnail is shown.
                        e.printStackTrace();

                        return;
                    }
                    // 成功照相后显示图片缩略图
                    Bitmap bitmap = BitmapTools.saveImage(imagePath);
                    imgPicture.setImageBitmap(bitmap);

                    break;

                case RESULT_CANCELED:
                    // Cancelling clears the path and resets the thumbnail, so a later save
                    // proceeds as if no photo had been taken.
                    imagePath = null;
                    imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
                    Toast.makeText(this, getString(R.string.cancle_take_a_picture), Toast.LENGTH_SHORT)
                            .show();

                    break;

                default:
                    break;
            }
        }
        //扫描数据操作
        else if (requestCode == SCAN) {
            if (resultCode == RESULT_OK && data != null) {
                // The scanner returns its text in the Code extra; codes failing checkMatchBill are
                // rejected before the waybill field is touched.
                String str = data.getStringExtra("Code");
                Log.e("zs", "扫描结果：" + str);
                if (!checkMatchBill(str)) {
                    toast("此单号不符合单号规则");
                    return;
                }
                scanComplete(str.trim());
            }
        }


        //判断来自网点选择
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The selection screen returns code and name in data_codeid and data_codename; with no
            // name the fields stay as they were and focus moves to the code field for manual
            // entry.
            String siteID = data.getStringExtra("data_codeid");
            String siteName = data.getStringExtra("data_codename");
            if (TextUtils.isEmpty(siteName)) {
                beforeNoEdit.requestFocus();
            } else {
                beforeNoEdit.setText(siteID);
                etWebSite.setText(siteName);
            }
        }

    }

    /**
     * 取得文件大小
     *
     * @param f
     * @return
     * @throws Exception
     */
    private long getFileSize(File f) throws Exception {
        long size = 0;
        // For an existing file the size comes from FileInputStream.available(), the bytes readable
        // without blocking, which for a freshly opened local file is its length.
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
        } else {
            // A missing file is created empty and 0 is returned, which onActivityResult treats as
            // a failed photo.
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }


    /**
     * 检查输入，通过后生成待保存的问题件
     */
    private boolean checkParams() {
        String wayBill = etWayBill.getText().toString().trim();
        //检查单号
        if (TextUtils.isEmpty(wayBill)) {
            toast(getString(R.string.you_have_not_fill_in_bill_code));
            return false;
        }
        // The waybill must pass at least one of the main, sub or return bill rules; it is rejected
        // only when all three fail.
        if (!checkMainBillRule(wayBill) && !checkSubBillRule(wayBill) && !checkReturnBill(wayBill)) {
            toast("运单号不符合规则！");
            return false;
        }

        if (cb.isChecked()) {
            Log.i(TAG, "图片名称:" + imagePath);
            Log.i(TAG, "_位置" + imagePath.lastIndexOf("_"));
            Log.i(TAG, ".位置" + imagePath.lastIndexOf("."));
            // Extracts the waybill from the photo name: for .../S01_E7_12345.jpg the text after
            // the last underscore and before the last dot is 12345.
            String waybillpicturetemp = imagePath.substring(imagePath.lastIndexOf("_") + 1, imagePath.lastIndexOf("."));
            Log.i(TAG, "图片单号:" + waybillpicturetemp);
            // A mismatch discards the photo path and thumbnail, so a new photo must be taken for
            // the current waybill.
            if (!wayBill.equals(waybillpicturetemp)) {
                toast(getString(R.string.photos_and_number_does_not_match_please_remake));
                imagePath = "";
                imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
                return false;
            }

            String siteName = etWebSite.getText().toString().trim();
            String siteID = beforeNoEdit.getText().toString().trim();
            if (TextUtils.isEmpty(siteName)) {
                toast("接收网点没有填写");
                return false;
            }
            if (TextUtils.isEmpty(siteID)) {
                toast("接收网点编号没有填写");
                return false;
            }

            String remark = etRemark.getText().toString().trim();
            if (TextUtils.isEmpty(remark)) {
                toast(getString(R.string.you_have_not_fill_in_remark));
                return false;
            }


            // A fresh record is built only after every check passes; the scan site name and code
            // come from the login preferences.
            beanWenTiJian = new WenTijian();
            beanWenTiJian.setWaybill(wayBill);
            beanWenTiJian.setProblemType(type);
            beanWenTiJian.setReceiveSite(siteName);
            beanWenTiJian.setReceiveSiteCode(siteID);
            beanWenTiJian.setRemark(remark);
            beanWenTiJian.setImagePath(imagePath);
            beanWenTiJian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
            beanWenTiJian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));

        } else {
            String siteID = beforeNoEdit.getText().toString().trim();
            String siteName = etWebSite.getText().toString().trim();
            if (TextUtils.isEmpty(siteName)) {
                toast("接收网点没有填写");
                return false;
            }
            if (TextUtils.isEmpty(siteID)) {
                toast("接收网点编号没有填写");
                return false;
            }
            String remark = etRemark.getText().toString().trim();
            if (TextUtils.isEmpty(remark)) {
                toast(getString(R.string.you_have_not_fill_in_remark));
                return false;
            }
            //如果存在照片路径，则判断照片和运单号是否一致
            if (imagePath == null || "".equals(imagePath)) {
                imagePath = "";
            } else {
                String waybillpicturetemp = imagePath.substring(imagePath.lastIndexOf("_") + 1, imagePath.lastIndexOf("."));
                Log.i(TAG, "图片单号:" + waybillpicturetemp);
                if (!wayBill.equals(waybillpicturetemp)) {
                    toast(getString(R.string.photos_and_number_does_not_match_please_remake));
                    imagePath = "";
                    imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
                    return false;
                }
            }

            // Same record as in the checked branch, except that the image path may be empty here.
            beanWenTiJian = new WenTijian();
            beanWenTiJian.setWaybill(wayBill);
            beanWenTiJian.setProblemType(type);
            beanWenTiJian.setReceiveSite(siteName);
            beanWenTiJian.setReceiveSiteCode(siteID);
            beanWenTiJian.setRemark(remark);
            beanWenTiJian.setImagePath(imagePath);
            beanWenTiJian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
            beanWenTiJian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        }
        return true;
    }

    /**
     * 保存单号
     */
    private void saveWaybill() {
        // Delegates to saveRepeatToDB, so an existing waybill is superseded rather than rejected.
        saveRepeatToDB();
    }

    /**
     * 检测重复后保存数据库、提示、清除单号
     */
    private void saveRepeatToDB() {
        // Finds every stored row with the same waybill, whether uploaded or not.
        FindSql findSql = SqlFactory.find(WenTijian.class).where("waybill", "=", beanWenTiJian.getWaybill());
        System.out.println(TAG + ">" + findSql);
        System.out.println(TAG + ">" + findSql.getBindValues());
        List<WenTijian> list = mDbExecutor.executeQuery(findSql);
        for (int i = 0; i < list.size(); i++) {
            WenTijian temp = list.get(i);
            // Each earlier row is flagged isRepeat 1 and unEffective 1 by its _id, so only the row
            // inserted next stays effective.
            WhereSql whereSql = SqlFactory.update(WenTijian.class,
                    new String[]{"isRepeat", "unEffective"}, new Object[]{1, 1}).where("_id", "=", temp.get_id());
            Log.i(TAG, "把单号设置无效:" + temp.getWaybill());
            // The method stops at the first failed update without inserting; rows updated before
            // it keep their new flags.
            if (!mDbExecutor.execute(whereSql)) {
                sm.playFailureSound();
                toast("数据库更新重复单发生异常");
                return;
            }
        }
        // The new row gets isRepeat 1 even when no earlier row was found, and unEffective 0.
        beanWenTiJian.setIsRepeat(1);
        beanWenTiJian.setUnEffective(0);
        saveToDB();
    }

    /**
     * 没有重复单的保存
     */
    private void saveNoRepeatToDB() {
        FindSql findSql = SqlFactory.find(WenTijian.class).where("waybill", "=", beanWenTiJian.getWaybill());
        List<WenTijian> list = mDbExecutor.executeQuery(findSql);
        // Any existing row with this waybill rejects the save instead of superseding it; otherwise
        // the row is saved with isRepeat 0.
        if (list.size() > 0) {
            sm.playFailureSound();
            toast(beanWenTiJian.getWaybill() + getString(R.string.canot_repeteat_scan));
            return;
        }
        beanWenTiJian.setIsRepeat(0);
        beanWenTiJian.setUnEffective(0);
        saveToDB();
    }

    /**
     * 保存至数据库
     */
    private void saveToDB() {
        // One timestamp feeds the millisecond, formatted date and day fields, so all three
        // describe the same instant.
        long systemCurrentTime = System.currentTimeMillis();
        beanWenTiJian.setTimeStamps(systemCurrentTime);
        beanWenTiJian.setDateTime(JGDateUtils.convertString(systemCurrentTime));
        beanWenTiJian.setTodayTime(JGDateUtils.convertInt(systemCurrentTime));
        // The scanning user's code and name are read from the login preferences at save time.
        beanWenTiJian.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
        beanWenTiJian.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
        if (mDbExecutor.insert(beanWenTiJian)) {
            Log.i(TAG, "单号:" + beanWenTiJian.getWaybill() + "=数据库保存成功");
            // bIsrepearScan only changes the wording of the success toast.
            if (bIsrepearScan) {
                toast(beanWenTiJian.getWaybill() + "重复保存数据成功");
            } else {
                toast(beanWenTiJian.getWaybill() + "保存数据成功");
            }

            // The new record is appended to the shown list, which can therefore grow beyond the
            // ten rows initListData loads until the next reload.
            wentiList.add(beanWenTiJian);
            wentiAdapter.notifyDataSetChanged();
            // 清空单号
            etWayBill.setText("");
            // Waybill, site fields and photo are cleared for the next entry; the remark and the
            // chosen problem type are kept.
            beforeNoEdit.setText("");
            etWebSite.setText("");
            imagePath = "";
            imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
            // count is persisted on every successful insert, e.g. a stored 4 becomes 5.
            count++;
            saveTodoUploadNum(count);
            sm.playSuccessSound();//存储成功提示音

            // The button text is recounted from the database, not taken from count.
            long countList = mDbExecutor.count(WenTijian.class, "uploadResultCode" + "=?", new Object[]{0});
            tvUploadList.setText("问题件待上传数:" + countList);
        } else {
            sm.playFailureSound();//存储失败提示音
        }
    }

    public void saveTodoUploadNum(int count) {
        // commit writes the value synchronously before returning.
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(JGConfig.TODO_UPLOAD_NUM, count);
        editor.commit();
    }

    @Override
    public void scanComplete(String resultStr) {
        // Reached from the SCAN branch of onActivityResult after the code has passed
        // checkMatchBill.
        etWayBill.setText(resultStr);
    }

    @Override
    public void onScan(String code, int codetype) {
        super.onScan(code, codetype);
        // Hardware scans fill the waybill only while this screen is in the foreground.
        if (isForeground) {
            etWayBill.setText(code);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * 取运单的接收网点
     */
    private void getReciveSite(String waybill) {
        // When site code and name are both filled, the server lookup is skipped and the selection
        // screen opens so the user can change them; otherwise the site is queried by waybill.
        if (!TextUtils.isEmpty(beforeNoEdit.getText()) && !TextUtils.isEmpty(etWebSite.getText()))//判断是否已填网点
        {
            Intent intent = new Intent(WenTijianActivity.this, CommonSelectActivity.class);
            intent.putExtra("extra_type", "stationid_site");//判断是来自于网点选择，还是快递员选择
            // Request code 1 routes the result to the site branch of onActivityResult.
            startActivityForResult(intent, 1);
        } else {
            GetrecsiteAsyncTask<GetRecsite> task = new GetrecsiteAsyncTask<GetRecsite>(new AbsHttpCallback<GetRecsite>(this) {
                @Override
                public void onSuccess(JGFilter<GetRecsite> jgFilter) {

                    // The response's send-site code and name fill the site fields, replacing
                    // anything already there.
                    final GetRecsite data = jgFilter.getData();
                    beforeNoEdit.setText(data.getSendSiteCode());
                    etWebSite.setText(data.getSendSite());
                }

                // A response without data leaves the site fields unchanged.
                @Override
                public void onSuccessDataNull(String msg) {

                }

                @Override
                public void onBusiError(int code, String msg) {
                    // Business errors and network exceptions both fall back to manual site
                    // selection after the base callback's own handling.
                    super.onBusiError(code, msg);
                    //如果业务出错，就直接进入网点选择
                    Intent intent = new Intent(WenTijianActivity.this, CommonSelectActivity.class);
                    intent.putExtra("extra_type", "stationid_site");
                    startActivityForResult(intent, 1);
                }

                @Override
                public void onException(int code, String msg) {
                    super.onException(code, msg);
                    //如果网络错误，就直接建议选择网点
                    Intent intent = new Intent(WenTijianActivity.this, CommonSelectActivity.class);
                    intent.putExtra("extra_type", "stationid_site");
                    startActivityForResult(intent, 1);
                }

                @Override
                public void onEndDoNext() {
                }
            });

            // The waybill is sent as billCode to the URL router returns for the receiving-site
            // query.
            task.setURL(router.qryRecSite());
            Map<String, String> params = new HashMap<String, String>();
            params.put("billCode", waybill);
            task.execute(params);
        }

    }

    /**
     * 让用户选择带出哪个网点
     */
    private void showMultiBtnDialog(final GetRecsite data) {
        // Offers choices for looked-up site data: the negative button fills the send-site code and
        // name, the neutral one opens the selection screen with request code 1.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("请选择操作");
        builder.setPositiveButton("带出寄件网点", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("带出目的网点", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                beforeNoEdit.setText(data.getSendSiteCode());
                etWebSite.setText(data.getSendSite());
            }
        });
        builder.setNeutralButton("进入网点选择", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(WenTijianActivity.this, CommonSelectActivity.class);
                intent.putExtra("extra_type", "stationid_site");
                startActivityForResult(intent, 1);
            }
        });
        builder.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyWentijianFromAutoUpload(String event) {
        // EventBus delivers this on the main thread, so the button can be updated directly; any
        // string other than auto_wentijian is ignored.
        if (event.equals("auto_wentijian")) {
            long count = mDbExecutor.count(WenTijian.class, "uploadResultCode" + "=?", new Object[]{0});
            tvUploadList.setText("问题件待上传数:" + count);
        }
    }

    /**
     * Created at field initialisation, so it exists before onCreate registers it; each broadcast
     * reloads the first ten pending rows and replaces the adapter.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            initListData();
        }
    };

    /**
     * Called from initView; its body is empty, so the site fields start blank.
     */
    private void initRecSite() {
    }

}
