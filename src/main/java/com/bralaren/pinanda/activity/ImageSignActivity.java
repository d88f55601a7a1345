/*
 * Lets a user pick images, stores each one as a SignImageBean row in the local database, and lists
 * the rows under two tabs. The first tab shows rows that are saved but not queued
 * (uploadResultCode 0, isDoUpload 0). The second shows queued rows (isDoUpload 1) inside a
 * start–end time window. Selected images come back through onActivityResult, which saves each
 * path. The upload button marks every row with uploadResultCode 0 as queued and starts
 * UploadImageService2. A broadcast reloads whichever tab is selected. signImageBeanList is
 * reassigned with each list load, and long-press deletion indexes into it.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.donkingliang.imageselector.utils.UriUtils;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ImageSignAdapter;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.SignImageBean;
import com.bralaren.pinanda.http.RouteInterface;
import com.bralaren.pinanda.service.UploadImageService2;
import com.bralaren.pinanda.timepick.TimePickerView;
import com.bralaren.pinanda.utils.BitmapTools;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.UploadImageUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Implementing LocalPictureOnItemClick lets the adapter report image taps and long presses back to
 * this activity.
 */
public class ImageSignActivity extends BaseActivity implements View.OnClickListener, ImageSignAdapter.LocalPictureOnItemClick {
    /**
     * These view fields are assigned by the generated ViewBinder during ButterKnife.bind; they are
     * package-private so that binder can reach them.
     */
    RelativeLayout rlTop;
    Button btnPic;
    RecyclerView recyclerview;
    Button btnUpload;
    TabLayout tlTab;
    TextView tvDispMan;
    TextView tvStartTime;
    TextView tvEndTime;
    LinearLayout llTime;
    TextView tvQryData;

    private int tabType = 0;
    /**
     * This code tags the image selector request, and onActivityResult only handles results
     * carrying it.
     */
    private static final int REQUEST_CODE = 1;
    private List<SignImageBean> signImageBeanList;
    private ImageSignAdapter adapter;
    /**
     * These counters are used by uploadQianshoujian and are reset to zero at the start of each
     * call.
     */
    private int succesNum, failNum;
    private AlertDialog.Builder mdialog;
    private TimePickerView pvStart, pvEnd;
    /**
     * Both values are epoch millis and act as exclusive bounds on timeStamps in qryDoUpload.
     * initTimeWheel seeds them to today 00:00 and today 23:59.
     */
    private long startTime, endTime;
    private ProgressDialog progressDialog;
    private SignImageBean signImageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_sign);
        // bind must run before the init methods, because all of them use the bound view fields.
        ButterKnife.bind(this);

        // initView must run before initListener, since the time labels' listeners call show() on
        // the pickers it creates. initData builds the adapter that the tab listener later fills.
        initView();
        initData();
        initListener();
        // The action string must match the one the upload service broadcasts; each broadcast
        // reloads the list of the selected tab.
        IntentFilter filter = new IntentFilter("AutoUpdataService.UpLoadImageSucess");
        // Registered here and unregistered in onDestroy.
        registerReceiver(broadcastReceiver, filter);
    }

    private void initListener() {
        btnPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected paths come back to onActivityResult under REQUEST_CODE.
                ImageSelector.builder()
                        //设置是否使用拍照
                        .useCamera(true)
                        //设置是否单选
                        .setSingle(false)
                        //设置图片选中数量
                        .setMaxSelectCount(0)
                        //设置是否预览图片
                        .canPreview(true)
                        //开启页面
                        .start(ImageSignActivity.this, REQUEST_CODE);
            }
        });
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queues all pending rows and starts the background upload service.
                checkUploadQianshoujian(0);
            }
        });
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's own listener, set in initTimeWheel, updates startTime and the
                // label.
                pvStart.show();
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvEnd.show();
            }
        });
        tvQryData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-runs the queued-rows query with the current time window and switches the
                // header and visibility to that tab's layout.
                qryDoUpload();
            }
        });
    }


    private void initView() {
        // A single dialog instance is kept and later dismissed by uploadQianshoujian.
        progressDialog = new ProgressDialog(ImageSignActivity.this);
        // 添加 Tab
        tlTab.addTab(tlTab.newTab().setText("未上传"));
        tlTab.addTab(tlTab.newTab().setText("已上传"));
        tlTab.setTabMode(TabLayout.MODE_FIXED);
        ViewCompat.setElevation(tlTab, 10);
        // 设置 Tab 点击事件
        tlTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    tvDispMan.setText("派件员");
                    llTime.setVisibility(View.GONE);
                    btnUpload.setVisibility(View.VISIBLE);
                    // This is the same filter as initData. The result goes into signImageBeanList
                    // so that long-press positions match the shown rows.
                    FindSql findSql = SqlFactory.find(SignImageBean.class)
                            .where("uploadResultCode=? and isDoUpload=? ", 0, 0);
                    List<SignImageBean> list = mDbExecutor.executeQuery(findSql);
                    signImageBeanList = list;
                    adapter.setNewData(list);
                } else if (tab.getPosition() == 1) {
                    qryDoUpload();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Each picker gets its own wheel, and initTimeWheel also seeds the bound that belongs to
        // its label.
        pvStart = new TimePickerView(ImageSignActivity.this, TimePickerView.Type.ALL);
        initTimeWheel(pvStart, tvStartTime);
        pvEnd = new TimePickerView(ImageSignActivity.this, TimePickerView.Type.ALL);
        initTimeWheel(pvEnd, tvEndTime);


    }

    /**
     * Shows queued rows whose timeStamps lie strictly between startTime and endTime, newest
     * dateTime first. With the default bounds, endTime is today 23:59:00.000, so a row saved at
     * 23:59:30 today fails timeStamps < endTime and is not listed.
     */
    private void qryDoUpload() {
        tvDispMan.setText("上传结果");
        llTime.setVisibility(View.VISIBLE);
        btnUpload.setVisibility(View.GONE);
        FindSql findSql = SqlFactory.find(SignImageBean.class)
                .where("isDoUpload=? and timeStamps > ? and timeStamps < ? order by dateTime desc", 1, startTime, endTime);
        List<SignImageBean> list = mDbExecutor.executeQuery(findSql);
        signImageBeanList = list;
        adapter.setNewData(list);
    }

    /**
     * Limits the wheel to ten years either side of the current year and preselects now. The label
     * is compared with tvStartTime and tvEndTime to decide which bound to seed.
     */
    private void initTimeWheel(final TimePickerView timePickerView, final TextView tvView) {
        //设置可以上下旋转的年份范围
        Calendar calendar = Calendar.getInstance();
        timePickerView.setRange(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR) + 10);// 前后10年
        Date date = new Date();
        timePickerView.setTime(date);  //设置当前选中的时间
        timePickerView.setCyclic(false);// 是否循环滚动
        timePickerView.setCancelable(true);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The date is formatted without a time. Appending " 00:00" or " 23:59" and parsing with
        // the minute pattern gives the start of today or the last minute of today in the default
        // time zone.
        String data = simpleDateFormat.format(date);
        // View does not override equals, so this is a reference comparison with the bound field.
        if (tvStartTime.equals(tvView)) {
            data += " 00:00";
            // If parsing fails, the bound keeps its previous value, which is 0 on the first call.
            try {
                startTime = simpleDateFormat2.parse(data).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (tvEndTime.equals(tvView)) {
            data += " 23:59";
            try {
                endTime = simpleDateFormat2.parse(data).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvView.setText(data);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String data = simpleDateFormat2.format(date);
                // The listener branches on the view id rather than the reference. The full picked
                // time is stored, so picking an end of 18:30 excludes rows stamped 18:30 or later;
                // any other id only updates the text.
                switch (tvView.getId()) {
                    case R.id.tv_start_time:
                        startTime = date.getTime();
                        break;
                    case R.id.tv_end_time:
                        endTime = date.getTime();
                        break;
                }
                tvView.setText(data);
            }
        });

    }

    /**
     * Replaces both the field list and the adapter on every call. signImageBeanList is also
     * reassigned when a tab reloads its rows, so it tracks the list currently shown.
     */
    private void initData() {
        // These are unqueued rows only, the same set that tab 0 shows.
        FindSql findSql = SqlFactory.find(SignImageBean.class)
                .where("uploadResultCode=? and isDoUpload=?", 0, 0);
        signImageBeanList = mDbExecutor.executeQuery(findSql);
        adapter = new ImageSignAdapter(this, signImageBeanList);
        adapter.setOnItemClick(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        // The RecyclerView's size does not depend on the adapter contents, so item changes don't
        // trigger a re-layout of the list itself.
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onImageClick(String imgPath) {
        Intent intent = new Intent(this, ShowImageActivity.class);
        intent.putExtra("imgFlag", imgPath);
        startActivity(intent);
    }


    @Override
    public void onItemLongClick(View view, int pos) {
        // The position is read from signImageBeanList, the list the adapter currently shows.
        String id = signImageBeanList.get(pos).get_id() + "";
        // The id is passed as a string because the delete and count queries bind it as a
        // parameter.
        showDeleteDialog(id, pos);
    }

    /**
     * Asks for confirmation and deletes the row unless it has already been uploaded successfully.
     */
    private void showDeleteDialog(final String imgid, final int pos) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
        View inflate = View.inflate(this, R.layout.dialog_delte_lvitem,
                null);
        Button okbt = (Button) inflate.findViewById(R.id.btn_delok);
        Button cancle = (Button) inflate.findViewById(R.id.btn_delcancle);
        dialog.setView(inflate);
        dialog.show();

        okbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of 1 means this id has uploadResultCode 1; the dialog just closes and
                // the row stays.
                long count = mDbExecutor.count(SignImageBean.class,
                        "_id=? and uploadResultCode=?", imgid, 1);
                if (count == 1) {
                    dialog.dismiss();
                } else {
                    // The database row is deleted first, then the in-memory entry at pos, then the
                    // whole list is redrawn.
                    WhereSql deleteSql = SqlFactory.delete(SignImageBean.class).where
                            ("_id", "=", imgid);
                    mDbExecutor.execute(deleteSql);
                    // pos is an int, so List.remove(int) removes by index rather than by value.
                    signImageBeanList.remove(pos);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Loads every row with uploadResultCode 0, whether queued or not, sets isDoUpload 1 and writes
     * each row back. It then shows the notice and starts the upload service. A null or empty
     * result only shows a toast and reloads the list.
     */
    private void checkUploadQianshoujian(int pos) {
        FindSql findSql = SqlFactory.find(SignImageBean.class)
                .where("uploadResultCode=?", 0);
        List<SignImageBean> signImageBeans = mDbExecutor.executeQuery(findSql);
        if (signImageBeans != null && signImageBeans.size() > 0) {
            for (int i = 0; i < signImageBeans.size(); i++) {
                SignImageBean signImageBean = signImageBeans.get(i);
                signImageBean.setIsDoUpload(1);
                mDbExecutor.updateById(signImageBean);
            }
            // The notice is skipped when the activity is already finishing.
            if (!isFinishing()) {
                showMsg();
            }
            Intent intent = new Intent(ImageSignActivity.this, UploadImageService2.class);
            // From API 26 the service is started with startForegroundService, and that service
            // must then call startForeground itself.
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        } else {
            toast("暂无图片数据上传");
            initData();
        }
    }

    private void showMsg() {
        // The builder is created once and reused. Each show() builds a fresh dialog from it, and
        // its positive button reloads the unqueued list.
        if (mdialog == null) {
            mdialog = new AlertDialog.Builder(ImageSignActivity.this);
            mdialog.setTitle("数据上传完成");
            mdialog.setMessage("正在后台上传图片资源,请勿断开网络");
            mdialog.setPositiveButton("我已知晓", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    initData();
                }
            });
        }
        mdialog.show();
    }

    /**
     * Holds the upload subscription so onDestroy can dispose it.
     */
    private Disposable qianshouDisposable;

    /**
     * Copies the image into the app's external "image" directory under the name
     * siteCode_empCode_millis.jpg, then uploads the copy and records the result. Parameter i is
     * the number of responses to wait for before closing the progress dialog.
     */
    private void uploadQianshoujian(final SignImageBean signImageBean, final int i) {
        succesNum = 0;
        failNum = 0;
        qianshouDisposable = Flowable
                .just(signImageBean)
                .map(new Function<SignImageBean, ResponseBody>() {
                    @Override
                    public ResponseBody apply(SignImageBean sign) throws Exception {
                        String imagePath = sign.getImagePath();
                        Log.e("Rxjava", "apply: " + imagePath);
                        Uri imageContentUri = UriUtils.getImageContentUri(ImageSignActivity.this, imagePath);
                        File savedir = ImageSignActivity.this.getExternalFilesDir("image");
                        if (!savedir.exists()) {
                            savedir.mkdir();
                        }
                        File file = null;
                        try {
                            // For site code S1 and employee E2 the name becomes S1_E2_ followed by
                            // the current millis and .jpg.
                            file = new File(savedir.getAbsolutePath() + File.separator +
                                    getLoginUser().getSiteCode() + "_" + getLoginUser().getEmpCode() + "_" +
                                    System.currentTimeMillis() + ".jpg");
                            InputStream is = ImageSignActivity.this.getContentResolver().openInputStream(imageContentUri);
                            FileOutputStream fos = new FileOutputStream(file);
                            // The image is copied in 1024-byte chunks until read returns -1.
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while (-1 != (len = is.read(buffer))) {
                                fos.write(buffer, 0, len);
                            }
                            is.close();
                            fos.flush();
                            fos.close();
                            file = new File(file.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                            file = null;
                        }
                        Log.i("zs", "file.getName()=" + file.getName());
                        HashMap<String, String> params = new HashMap<>();
                        // An empty parameter map is sent. The server's response body is passed on
                        // to the subscriber.
                        return UploadImageUtil.uploadFile(new RouteInterface(ImageSignActivity.this).uploadAiSignPic(), file, file.getName(), params);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        // A null body changes neither counter nor the row.
                        if (null != body) {
                            String response = body.string();
                            Log.e("Rxjava", "accept: " + response);
                            // parseBoolean is true only for the text "true" in any letter case;
                            // any other body, such as JSON, counts as a failure.
                            boolean issuccess = Boolean.parseBoolean(response);
                            if (issuccess) {
                                signImageBean.setUploadResultCode(1);
                                succesNum++;
                            } else {
                                signImageBean.setUploadResultCode(0);
                                failNum++;
                            }
                            mDbExecutor.updateById(signImageBean);
                        }
                        // Once the counters add up to i, the dialog closes and the list reloads.
                        // For example, i = 3 with 2 successes and 1 failure gives a toast that 1
                        // image remains.
                        if ((succesNum + failNum) == i) {
                            progressDialog.dismiss();
                            initData();
                            // 有未上传成功的图片时提示剩余数量
                            if (failNum>0) {
                                toast("剩余"+ failNum +"张图片未上传成功");
                            }
                        }
                    }
                })
        ;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not examined; only the request code and a non-null data intent gate the
        // handling.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
            if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    String imgPath = images.get(i);
                    Log.i("http", "imgPath=" + imgPath);
                    BitmapTools.saveImage2(imgPath);
                    // Each saved path also reloads the list through save, so N selected images
                    // cause N reloads.
                    save(imgPath);
                }
            }
        }
    }

    //保存历史回单信息
    private void save(String imgPath) {
        SignImageBean signImageBean = new SignImageBean();
        // dateTime and timeStamps come from two separate clock reads. qryDoUpload filters on
        // timeStamps but sorts by dateTime.
        String dateTime = JGDateUtils.convertString(System.currentTimeMillis());
        signImageBean.setDateTime(dateTime);
        signImageBean.setTimeStamps(System.currentTimeMillis());
        signImageBean.setScanSite(getLoginUser().getSiteName());
        signImageBean.setScanSiteCode(getLoginUser().getSiteCode());
        signImageBean.setScanUserCode(getLoginUser().getEmpCode());
        signImageBean.setScanUserName(getLoginUser().getEmpName());
        signImageBean.setImagePath(imgPath);
        signImageBean.setUploadResultCode(0);
        signImageBean.setIsDoUpload(0);
        mDbExecutor.insert(signImageBean);
        initData();
    }

    /**
     * Reloads the list of the selected tab: position 1 runs the time-window query, and anything
     * else gets the unqueued rows.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (tlTab.getSelectedTabPosition() == 1) {
                qryDoUpload();
            } else {
                initData();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregistration matches the registration in onCreate; each disposable is disposed
        // only when it was set.
        unregisterReceiver(broadcastReceiver);
        if (null != wentiDisposable) {
            wentiDisposable.dispose();
        }
        super.onDestroy();
        if (null != qianshouDisposable) {
            qianshouDisposable.dispose();
        }
    }

    private Disposable wentiDisposable;
}
