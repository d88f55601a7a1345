/*
 * Lists locally stored Qianshoujian and WenTijian records that have an image, filtered either by a
 * typed waybill or by a start/end time window, and uploads their images one by one. search() runs
 * two FindSql queries through mDbExecutor and hands the results to LocalPictureAdapter, while the
 * radio group only switches the adapter's tab. upload() walks the WenTijian list first and then
 * the Qianshoujian list, starting each step from the previous upload's callback. It ends by
 * dismissing the progress dialog and searching again. startTime and endTime are shared between the
 * two time pickers and search().
 */
package com.bralaren.pinanda.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.LocalPictureAdapter;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.WenTijian;
import com.bralaren.pinanda.http.RouteInterface;
import com.bralaren.pinanda.timepick.TimePickerView;
import com.bralaren.pinanda.utils.UploadImageUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class PictureSearchActivity extends BaseActivity implements View.OnClickListener,LocalPictureAdapter.LocalPictureOnItemClick {


    EditText et_code;
    TextView tv_start_time;
    TextView tv_end_time;
    Button btn_search;
    Button btn_upload;
    RadioGroup radiogroup;
    RecyclerView recyclerview;

    /**
     * Set to 0 while rb_sign is checked and 1 for any other button, and the same value is pushed
     * into the adapter.
     */
    private int tabType = 0;
    private ProgressDialog progressDialog;
    private TimePickerView pvStart;
    private TimePickerView pvEnd;
    /**
     * Epoch milliseconds of the window bounds. initTimeWheel seeds them with today at 00:00 and
     * 23:59, the pickers overwrite them, and search() uses them as exclusive limits on timeStamps.
     */
    private long startTime;
    private long endTime;

    /**
     * Holds the latest in-flight upload of each kind so onDestroy can dispose it. Each new upload
     * overwrites the reference, but only after the previous one has already delivered its result.
     */
    private Disposable wentiDisposable;
    private Disposable qianshouDisposable;
    private LocalPictureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_search);
        // Binding must come before initView, which dereferences the bound fields. initView must
        // come before initData because search() needs the adapter and the start/end times set by
        // initTimeWheel.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        progressDialog = new ProgressDialog(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        btn_upload.setOnClickListener(this);

        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_sign){
                    tabType = 0;
                    adapter.setTabType(0);
                }else{
                    tabType =1;
                    adapter.setTabType(1);
                }
            }
        });


        pvStart = new TimePickerView(this, TimePickerView.Type.ALL);
        initTimeWheel(pvStart,tv_start_time);
        pvEnd = new TimePickerView(this, TimePickerView.Type.ALL);
        initTimeWheel(pvEnd,tv_end_time);

        //初始化列表
        adapter = new LocalPictureAdapter(this);
        adapter.setOnItemClick(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);
    }

    private void initData() {
        search();
    }

    /**
     * Configures one picker and seeds its TextView and time bound. The selectable years run from
     * ten before to ten after the current year, so a current year Y gives Y-10 through Y+10, and
     * the wheel starts at now.
     */
    private void initTimeWheel(TimePickerView timePickerView, TextView textView) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        timePickerView.setRange(year - 10, year + 10);
        Date date = new Date();
        timePickerView.setTime(date);
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String s = sdf.format(date);
        // The passed view is compared with the bound fields: the start field gets today's
        // yyyy-MM-dd plus " 00:00" and the end field plus " 23:59". Both are parsed back at minute
        // precision, so the default window runs to 23:59:00. A parse failure only prints the stack
        // trace and leaves the time unchanged.
        if (tv_start_time.equals(textView)){
           s =  s+" 00:00";
            try {
                startTime = sdf1.parse(s).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (tv_end_time.equals(textView)){
            s =  s+" 23:59";
            try {
                endTime = sdf1.parse(s).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        textView.setText(s);

        //选择时间
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = sdf.format(date);
                int id = textView.getId();
                switch (id){
                    case R.id.tv_start_time:
                        startTime = date.getTime();
                        break;
                    case R.id.tv_end_time:
                        endTime = date.getTime();
                        break;
                }
                textView.setText(time);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_start_time:
                pvStart.show();
                break;
            case R.id.tv_end_time:
                pvEnd.show();
                break;
            case R.id.btn_search:
                search();
                break;
            case R.id.btn_upload:
                upload();
                break;
        }
    }

    /**
     * 上传
     */
    private void upload() {
        // Starts the chain at the first WenTijian; Qianshoujian uploads begin only once that list
        // is exhausted.
        checkUploadWentijian(0);
    }

    /**
     * 检查是否可以上传问题件
     * @param index
     */
    private void checkUploadWentijian(int index) {
        // Reads the adapter's WenTijian list on each step, so the chain works on what the last
        // search() put there. When the index runs past the end, or the list is null or empty,
        // control passes to the Qianshoujian list at index 0. With three items, indexes 0, 1 and 2
        // upload and index 3 switches over.
        List<WenTijian> wenTijians = adapter.getWenTijians();
        //上传全部
        if (wenTijians != null && wenTijians.size()>0 && index < wenTijians.size() ){
            progressDialog.setMessage("正在上传...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            uploadWentijian(wenTijians.get(index),index);
        }else{
            checkUploadQianshoujian(0);
        }
    }

    /**
     * 检查是否可以上传签收件
     * @param index
     */
    private void checkUploadQianshoujian(int index) {
        // The end of the chain dismisses the dialog and reruns search(). In time-window mode, that
        // search drops items whose imgIsUpload was just saved as true.
        List<Qianshoujian> qianshoujians = adapter.getQianshoujians();
        //上传全部
        if (qianshoujians != null && qianshoujians.size()>0 && index < qianshoujians.size()){
            uploadQianshoujian(qianshoujians.get(index),index);
        }else{
            progressDialog.dismiss();
            search();
        }
    }

    private void uploadWentijian(final WenTijian wenTijian, final int index) {
        // Items already uploaded, or whose image file is gone, are skipped by moving straight to
        // the next index without any network call.
        if (wenTijian.isImgIsUpload() || !new File(wenTijian.getImagePath()).exists()){
            checkUploadWentijian(index+1);
        }else{
            // The map step runs the blocking upload on Schedulers.io(). Results come back on the
            // main thread, where the entity update, the database write, the toast and the next
            // step of the chain run.
            wentiDisposable = Flowable.just(wenTijian).map(new Function<WenTijian,  ResponseBody>() {
                @Override
                public  ResponseBody apply(WenTijian s) throws Exception {
                    String filePath = s.getImagePath();
                    Log.e("Rxjava", "apply: "+ filePath);
                    File file = new File(filePath);
                    if(!file.exists()){
                        return null ;
                    }
                    // The image is sent with the record's dateTime, waybill and problemType under
                    // the keys registerDate, billCode and proType.
                    Map<String,String> params = new HashMap<>();
                    params.put("registerDate", s.getDateTime());
                    params.put("billCode", s.getWaybill());
                    params.put("proType", s.getProblemType());
                    return UploadImageUtil.uploadFile(new RouteInterface(PictureSearchActivity.this).getPROBLEMPIC(),file,file.getName(),params);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer< ResponseBody>() {
                        @Override
                        public void accept( ResponseBody s) throws Exception {
                            if (s != null) {
                                String result = s.string();
                                Log.e("Rxjava", "accept: "+result );
                                // The body text is read once and parsed with Boolean.parseBoolean,
                                // so only "true" in any letter case marks the item uploaded; "1"
                                // or an error text stores false.
                                boolean imgIsUpload = Boolean.parseBoolean(result);
                                wenTijian.setImgIsUpload(imgIsUpload);
                                //保存上传结果
                                mDbExecutor.updateById(wenTijian);
                            }
                            // The chain advances whatever the outcome, so an item that did not
                            // upload is not retried until the next upload() call.
                            checkUploadWentijian(index+1);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error this item is left as it is and the chain moves on to the
                            // next item.
                            toast(throwable.getMessage());
                            checkUploadWentijian(index+1);
                        }
                    });
        }
    }

    /**
     * Same flow as uploadWentijian for one Qianshoujian, but it posts to the route's getSIGNPIC
     * address and sends no proType field.
     */
    private void uploadQianshoujian(final Qianshoujian qianshoujian, final int index) {
        if (qianshoujian.isImgIsUpload() || !new File(qianshoujian.getImagePath()).exists()){
            checkUploadQianshoujian(index+1);
        }else{
            qianshouDisposable  = Flowable.just(qianshoujian).map(new Function<Qianshoujian,  ResponseBody>() {
                @Override
                public  ResponseBody apply( Qianshoujian s) throws Exception {
                    String filePath = s.getImagePath();
                    Log.e("Rxjava", "apply: "+ filePath);
                    File file = new File(filePath);
                    if(!file.exists()){
                        return null ;
                    }
                    Map<String,String> params = new HashMap<>();
                    params.put("registerDate", s.getDateTime());
                    params.put("billCode", s.getWaybill());
                    return UploadImageUtil.uploadFile(new RouteInterface(PictureSearchActivity.this).getSIGNPIC(),file,file.getName(),params);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer< ResponseBody>() {
                        @Override
                        public void accept( ResponseBody s) throws Exception {
                            if (s != null) {
                                String result = s.string();
                                Log.e("Rxjava", "accept: "+result );
                                boolean imgIsUpload = Boolean.parseBoolean(result);
                                qianshoujian.setImgIsUpload(imgIsUpload);
                                //保存上传结果
                                mDbExecutor.updateById(qianshoujian);
                            }
                            checkUploadQianshoujian(index+1);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Only the chain's last step dismisses the dialog, so it stays up
                            // across failures until the list is exhausted.
                            toast(throwable.getMessage());
                            checkUploadQianshoujian(index+1);
                        }
                    });
        }
    }

    /**
     * 搜索
     */
    private void search() {
        // A blank waybill after trimming selects by time window and only items not yet uploaded. A
        // typed waybill matches that waybill alone, ignoring the window and the upload flag, so
        // already uploaded images still show. Both modes require uploadResultCode = 1 and a
        // non-null imagePath.
        String waybill = et_code.getText().toString().trim();
        FindSql findSql1;
        FindSql findSql2;
        if (TextUtils.isEmpty(waybill)){
            findSql1 = SqlFactory.find(Qianshoujian.class).where("uploadResultCode = ? and imagePath is not null  and imgIsUpload=? and timeStamps > ? and timeStamps < ?",new Object[]{1,false,startTime,endTime});
            findSql2 = SqlFactory.find(WenTijian.class).where("uploadResultCode = ? and imagePath is not null and imgIsUpload=? and timeStamps > ? and timeStamps < ?",new Object[]{1,false,startTime,endTime});
        }else{
            findSql1 = SqlFactory.find(Qianshoujian.class).where("waybill = ? and uploadResultCode = ? and imagePath is not null ",new Object[]{waybill,1});
            findSql2 = SqlFactory.find(WenTijian.class).where("waybill = ? and uploadResultCode = ? and imagePath is not null",new Object[]{waybill,1});
        }

        List qianshoujians= mDbExecutor.executeQuery(findSql1);
        List wenTijians = mDbExecutor.executeQuery(findSql2);
        // A null query result leaves the adapter's previous list in place rather than clearing it.
        if (qianshoujians != null) {
            adapter.setQianshoujians(qianshoujians);
        }
        if (wenTijians != null) {
            adapter.setWenTijians(wenTijians);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onImageClick(String s) {
        Intent intent = new Intent(this, ShowImageActivity.class);
        intent.putExtra("imgFlag", s);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wentiDisposable != null) {
            wentiDisposable.dispose();
        }
        super.onDestroy();
        if (qianshouDisposable != null) {
            qianshouDisposable.dispose();
        }
    }
}
