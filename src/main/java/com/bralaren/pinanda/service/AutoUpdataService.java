/*
 * Pushes locally stored, not-yet-uploaded scan records to the server, one record type at a time,
 * while running as a started service. A start with the extra "upload_now" runs an upload pass at
 * once. Any other start rebuilds the pending-count snapshot and starts a timer. The timer
 * refreshes the counts and runs a pass every ten minutes unless the offline-login flag is set. A
 * pass is a chain of stage methods, each of which uploads one type through UploadAsyncTask,
 * re-queries the database, and repeats while rows remain or hands over to the next type. The final
 * signed-for stage launches the photo-upload services and broadcasts AutoUpLoadSucess, and each
 * refresh also sends pending truck-arrival rows as one JSON batch.
 */
package com.bralaren.pinanda.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.UploadSubPrintAsyncTask;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.DaoPaijian;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.FastDaojian;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.Liucangjian;
import com.bralaren.pinanda.entity.Paijian;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.Shoujian;
import com.bralaren.pinanda.entity.TruckManageBean;
import com.bralaren.pinanda.entity.TuiJianEntity;
import com.bralaren.pinanda.entity.UploadError;
import com.bralaren.pinanda.entity.UploadStatis;
import com.bralaren.pinanda.entity.WenTijian;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.http.RouteInterface;
import com.bralaren.pinanda.upload.AbsUploadCallback;
import com.bralaren.pinanda.upload.UploadAsyncTask;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.SQLMethEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The upload methods read sp, data and tagNumber, which are only assigned in onStartCommand, so no
 * pass can run before the service has been started at least once.
 */
public class AutoUpdataService extends Service {
    private static String TAG = AutoUpdataService.class.getSimpleName();
    /**
     * Application preferences, read for the offline-login flag and written with the pending total;
     * null until onStartCommand runs.
     */
    private SharedPreferences sp;
    private RouteInterface router;
    /**
     * Snapshot of pending counts keyed by type code (1, 2, 3, 4, 5, 7, 8, 11, 12, 15), built by
     * initNumber. Each stage unboxes its own key, so all ten keys must be present.
     */
    private Map<Integer, Integer> tagNumber;
    /**
     * Latest result of getUploadList; initNumber reads it, so it must be refreshed before
     * tagNumber is rebuilt.
     */
    private List<UploadStatis> data;
    /**
     * Broadcast action sent each time the signed-for stage method runs.
     */
    public static final String AutoUpLoadSucess = "AutoUpdataService.UpLoadDataSucess";

    private DBExecutor mDbExecutor;

    private Timer timer;
    private TimerTask task;

    /**
     * Guards doUploadTruckManageData against a second batch. It is volatile so a change made on
     * one thread, such as the timer thread, is visible to others.
     */
    private volatile boolean truckUploading = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate: ");
        // From API 26, a service started with startForegroundService must call startForeground
        // soon after starting, and that needs a notification on a channel; below 26 nothing is
        // shown.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = "package_name";
            String CHANNEL_ONE_NAME = "My Background Service";
            NotificationChannel notificationChannel = null;
            notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(this, CHANNEL_ONE_ID)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setContentText("IM服务正在运行").build();
            startForeground(2, notification);
        }

        // Kept for the truck-arrival upload, which queries and updates through this executor
        // rather than fetching the instance again.
        mDbExecutor = DBExecutor.getInstance(this);
    }
     @Subscribe(threadMode = ThreadMode.BACKGROUND)
    private void uploadNow(String cnt){
        Log.e(TAG, "uploadNow: "+cnt );
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 启动照片上传Service的次数计数，满10次时额外启动UploadImageService2
     */
    private int uploadImageNum = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Immediate path: fields are created only if one is missing, so an existing snapshot is
        // reused and the timer is left untouched.
        if(intent!=null&&intent.getBooleanExtra("upload_now",false)){
            if ((tagNumber == null) || (sp == null) ||
                    (router == null) || (data == null)) {
                sp = getApplicationContext().getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE);
                router = new RouteInterface(this);
                data = getUploadList();
                initNumber();
            }
            doUploadShoujian();
        }else {
            // Normal start: preferences, router, list and snapshot are rebuilt on every start, but
            // a timer is created only when none exists, so repeated starts never stack timers.
            sp = getApplicationContext().getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE);
            router = new RouteInterface(AutoUpdataService.this);
            data = getUploadList();
            initNumber();
            if(timer==null) {
                updataByTime();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void updataByTime(){
        timer=new Timer();
        task=new TimerTask() {
            @Override
            public void run() {
                Log.e(TAG, "Service开始时间："+System.currentTimeMillis());
                // The flag defaults to true, so if it was never written no upload happens.
                if (sp.getBoolean(JGConfig.IS_OFFLINE_LOGIN, true)) {
                    Log.e(TAG, "没有登录不能上传");
                } else {
                    Log.e(TAG, "开始上传");
                    // Must come before the chain, because every stage decides whether to run from
                    // tagNumber, which this rebuilds from fresh database counts.
                    reFreshData();
                    //上传数据
                    doUploadShoujian();
                }
            }
        };
        // A delay of 0 makes the first run happen at once, then every 600000 ms, on the Timer's
        // own background thread.
        timer.schedule(task,0,10*60*1000);//十分钟上传一次
    }


    /**
     * Later entries would overwrite earlier ones with the same type, but getUploadList gives every
     * entry a distinct type.
     */
    private void initNumber() {
        tagNumber = new HashMap<Integer, Integer>();
        for (int i = 0; i < data.size(); i++) {
            UploadStatis statis = data.get(i);
            tagNumber.put(statis.getType(), statis.getUploadCount());
        }
    }

    /**
     * Builds one count entry per entity class, ten in all. Codes 1 to 5, 7, 8 and 11 take their
     * label from OPERATOR_TYPE_STR at index code minus one (type 7 uses index 6, type 11 index
     * 10), while 12 and 15 use literal labels. List order is not the upload order.
     */
    private List<UploadStatis> getUploadList() {
        List<UploadStatis> data = null;
        UploadStatis recieveStatis;
        UploadStatis sendStatis;
        UploadStatis arriveStatis;
        UploadStatis distributeStatis;
        UploadStatis problemStatis;
        UploadStatis residueStatis;
        UploadStatis signStatis;
        UploadStatis backedStatis;
        UploadStatis daopaiStatis;
        UploadStatis fastArriveStatis;
        data = new ArrayList<UploadStatis>();
        recieveStatis = this.searchCode(Shoujian.class);
        recieveStatis.setType(1);
        recieveStatis.setOperaType(JGConfig.OPERATOR_TYPE_STR[0]);
        Log.i(TAG, "收件用户" + recieveStatis.toString());
        data.add(recieveStatis);

        sendStatis = this.searchCode(Fajian.class);
        sendStatis.setType(2);
        sendStatis.setOperaType(JGConfig.OPERATOR_TYPE_STR[1]);
        Log.i(TAG, "发件用户" + sendStatis.toString());
        data.add(sendStatis);

        arriveStatis = this.searchCode(Daojian.class);
        arriveStatis.setType(3);
        arriveStatis.setOperaType(JGConfig.OPERATOR_TYPE_STR[2]);
        Log.i(TAG, "到件用户" + arriveStatis.toString());
        data.add(arriveStatis);

        distributeStatis = this.searchCode(Paijian.class);
        distributeStatis.setType(4);
        distributeStatis.setOperaType(JGConfig.OPERATOR_TYPE_STR[3]);
        Log.i(TAG, "派件用户" + distributeStatis.toString());
        data.add(distributeStatis);

        problemStatis = this.searchCode(WenTijian.class);
        problemStatis.setType(5);
        problemStatis.setOperaType(JGConfig.OPERATOR_TYPE_STR[4]);
        Log.i(TAG, "问题件用户" + problemStatis.toString());
        data.add(problemStatis);

        residueStatis = this.searchCode(Liucangjian.class);
        residueStatis.setType(7);
        residueStatis.setOperaType(JGConfig.OPERATOR_TYPE_STR[6]);
        Log.i(TAG, "留仓件用户" + residueStatis.toString());
        data.add(residueStatis);

        signStatis = this.searchCode(Qianshoujian.class);
        signStatis.setType(8);
        signStatis.setOperaType(JGConfig.OPERATOR_TYPE_STR[7]);
        Log.i(TAG, "签收件用户" + signStatis.toString());
        data.add(signStatis);

        //退件
        backedStatis = this.searchCode(TuiJianEntity.class);
        backedStatis.setType(11);
        backedStatis.setOperaType(JGConfig.OPERATOR_TYPE_STR[10]);
        Log.i(TAG, "退件用户" + backedStatis.toString());
        data.add(backedStatis);
        //到派件
        daopaiStatis = this.searchCode(DaoPaijian.class);
        daopaiStatis.setType(12);
        daopaiStatis.setOperaType("到派件");
        Log.i(TAG, "到派件" + daopaiStatis.toString());
        data.add(daopaiStatis);
        //快速到件
        fastArriveStatis = this.searchCode(FastDaojian.class);
        fastArriveStatis.setType(15);
        fastArriveStatis.setOperaType("快速到件");
        Log.i(TAG, "快速到件" + fastArriveStatis.toString());
        data.add(fastArriveStatis);


        return data;
    }


    /**
     * 根据当前的type查找待上传的数据库内容
     *
     * @param clazz
     * @return
     */
    private UploadStatis searchCode(Class<?> clazz) {
        UploadStatis statis = null;
        statis = new UploadStatis();
        int todayTime;
        // Today's date as an int, compared with each row's todayTime column.
        todayTime = JGDateUtils.convertInt(System.currentTimeMillis());
        // Rows with uploadResultCode 0 are pending; the pending count is how many such rows exist.
        FindSql sql_date = SqlFactory.find(clazz).where("uploadResultCode", "=", 0);
        // The query is run twice, once for the null check and once for the size. If it returns
        // null the count keeps whatever value a new UploadStatis starts with.
        if (DBExecutor.getInstance(getApplicationContext()).executeQuery(sql_date) != null) {
            statis.setUploadCount(DBExecutor.getInstance(getApplicationContext()).executeQuery(sql_date).size());
        }
        // Done count covers only rows marked 1 whose todayTime equals today, so rows uploaded on
        // earlier days are not counted.
        FindSql sql_date_finsh = SqlFactory.find(clazz).where("uploadResultCode=? and todayTime=?",
                new Object[]{1, todayTime});
        if (DBExecutor.getInstance(getApplicationContext()).executeQuery(sql_date_finsh) != null) {
            statis.setUpDoneCount(DBExecutor.getInstance(getApplicationContext()).executeQuery(sql_date_finsh).size());
        }
        return statis;
    }

    /**
     * 收件 --》 发件  --. 到件 --. 派件   --.  留仓件
     * --. 请求签收件 -- 》 有没有图片可以上传如果数据上传完毕后
     * --》  返回成功之后更新数据库内容
     */
    private void doUploadShoujian() {
        Log.e(TAG, "开始服务");
        Log.e(TAG, "自动上传");
        //收件
        if (tagNumber.get(1) > 0) {
            Log.e(TAG, "开始上传收件");
            // The type code passed to execute selects what is uploaded. Only onSuccess is
            // overridden here, so the chain advances from that callback.
            new UploadAsyncTask(AutoUpdataService.this, new AbsUploadCallback(AutoUpdataService.this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> filter) {
                    Log.i(TAG, "onsuccess");

                    // For example, if 30 receive rows are still pending after this upload, the
                    // same stage runs again; once the count reaches 0 the send stage begins.
                    if (searchCode(Shoujian.class).getUploadCount() > 0) {
                        doUploadShoujian();
                    } else {
                        doUploadFajian();
                    }
                    Log.e("ZS", "上传成功");
                    // Posted after the next stage has already been launched.
                    EventBus.getDefault().post("auto_shoujian");
                }
            }).execute(1);
        } else {
            Log.e(TAG, "收件无数据上传");
            doUploadFajian();
        }

    }

    /**
     * 发件 -->  到件
     */
    private void doUploadFajian() {
        if (tagNumber.get(2) > 0) {
            Log.e(TAG, "开始上传发件");
            new UploadAsyncTask(AutoUpdataService.this, new AbsUploadCallback(AutoUpdataService.this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> filter) {

                    // Same repeat-until-drained rule as the receive stage, using live send counts.
                    if (searchCode(Fajian.class).getUploadCount() > 0) {
                        doUploadFajian();
                    } else {
                        doUploadDaoJian();
                    }

                }
            }).execute(2);
        } else {
            Log.e(TAG, "发件无数据上传");
            doUploadDaoJian();
        }

    }

    /**
     * 到件  -->  派件
     */
    private void doUploadDaoJian() {
        if (tagNumber.get(3) > 0) {
            new UploadAsyncTask(AutoUpdataService.this, new AbsUploadCallback(AutoUpdataService.this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> filter) {
                    Log.i(TAG, "onsuccess");
                    // Repeats with live arrival counts, then moves to distribution.
                    if (searchCode(Daojian.class).getUploadCount() > 0) {
                        doUploadDaoJian();
                    } else {
                        doUploadPaiJian();
                    }
                }
            }).execute(3);
        } else {
            doUploadPaiJian();
        }
    }

    /**
     * 派件  --  》  问题件
     */
    private void doUploadPaiJian() {
        if (tagNumber.get(4) > 0) {
            new UploadAsyncTask(AutoUpdataService.this, new AbsUploadCallback(AutoUpdataService.this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> filter) {
                    Log.i(TAG, "onsuccess");
                    // Repeats with live distribution counts before moving to problem records; the
                    // EventBus post follows either way.
                    if (searchCode(Paijian.class).getUploadCount() > 0) {
                        doUploadPaiJian();
                    } else {
                        doUploadWenTiJian();
                    }
                    EventBus.getDefault().post("auto_paijian");
                }
            }).execute(4);
        } else {
            doUploadWenTiJian();
        }
    }

    /**
     * 问题件 --》 留仓件
     */
    private void doUploadWenTiJian() {

        if (tagNumber.get(5) > 0) {
            new UploadAsyncTask(AutoUpdataService.this, new AbsUploadCallback(AutoUpdataService.this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> filter) {
                    Log.i(TAG, "onsuccess");
                    // Repeats with live problem counts, then hands over to retained records.
                    if (searchCode(WenTijian.class).getUploadCount() > 0) {
                        doUploadWenTiJian();
                    } else {
                        doUploadLiuCangJian();
                    }
                    EventBus.getDefault().post("auto_wentijian");
                }
            }).execute(5);
        } else {
            doUploadLiuCangJian();
        }
    }

    /**
     * 留仓件 --》 退件上传
     */
    private void doUploadLiuCangJian() {
        if (tagNumber.get(7) > 0) {
            new UploadAsyncTask(AutoUpdataService.this, new AbsUploadCallback(AutoUpdataService.this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> filter) {
                    Log.i(TAG, "onsuccess");
                    // Type code 7 is used because the list skips 6.
                    if (searchCode(Liucangjian.class).getUploadCount() > 0) {
                        doUploadLiuCangJian();
                    } else {
                        doUploadTuiJian();
                    }
                }
            }).execute(7);
        } else {
            doUploadTuiJian();
        }
    }

    /**
     * 退件上传 -->到派件
     */
    private void doUploadTuiJian() {
        if (tagNumber.get(11) > 0) {
            new UploadAsyncTask(AutoUpdataService.this, new AbsUploadCallback(AutoUpdataService.this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> filter) {
                    Log.i(TAG, "onsuccess");
                    // Returned records (type 11) repeat here before the arrival-distribution
                    // stage.
                    if (searchCode(TuiJianEntity.class).getUploadCount() > 0) {
                        doUploadTuiJian();
                    } else {
                        doUploadDaopaiJian();
                    }
                }
            }).execute(11);
        } else {
            doUploadDaopaiJian();
        }
    }

    /**
     * 到派件
     */
    private void doUploadDaopaiJian() {
        if (tagNumber.get(12) > 0) {
            new UploadAsyncTask(AutoUpdataService.this, new AbsUploadCallback(AutoUpdataService.this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> filter) {
                    Log.i(TAG, "onsuccess");
                    // The event is posted after the follow-up stage has been launched.
                    if (searchCode(DaoPaijian.class).getUploadCount() > 0) {
                        doUploadDaopaiJian();
                    } else {
                        doUploadFastDaoJian();
                    }
                    EventBus.getDefault().post("auto_daopai");
                }
            }).execute(12);
        } else {
            doUploadFastDaoJian();
        }
    }

    /**
     * 快速到件
     */
    private void doUploadFastDaoJian() {
        // Signed-for records (type 8) come last in the chain, even though their list entry comes
        // before types 11, 12 and 15.
        if (tagNumber.get(15) > 0) {
            new UploadAsyncTask(AutoUpdataService.this, new AbsUploadCallback(AutoUpdataService.this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> filter) {
                    Log.i(TAG, "onsuccess");
                    if (searchCode(FastDaojian.class).getUploadCount() > 0) {
                        doUploadFastDaoJian();
                    } else {
                        doUploadQianShou();
                    }
                }
            }).execute(15);
        } else {
            doUploadQianShou();
        }
    }

    /**
     * 签收件
     */
    private void doUploadQianShou() {
        if (tagNumber.get(8) > 0) {
            new UploadAsyncTask(AutoUpdataService.this, new AbsUploadCallback(AutoUpdataService.this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> filter) {
                    Log.i(TAG, "onsuccess");
                    if (searchCode(Qianshoujian.class).getUploadCount() > 0) {
                        doUploadQianShou();
                    } else {
                        // Once signed-for rows are drained, the pass ends by refreshing counts,
                        // the saved total and the truck upload.
                        reFreshData();
                    }
                    EventBus.getDefault().post("auto_qianshou");
                }
            }).execute(8);
        } else {
            reFreshData();
        }

        //启动Service上传照片
        Intent intentImageUpload = new Intent(AutoUpdataService.this, UploadImageService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and above startForegroundService is used, in line with the foreground
            // start in onCreate.
            startForegroundService(intentImageUpload);
        } else {
            startService(intentImageUpload);
        }

        // For example, on the tenth call the counter goes from 9 to 10, UploadImageService2 is
        // started as well, and the counter returns to 0. It persists across passes for as long as
        // this service instance lives.
        uploadImageNum++;
        if (uploadImageNum == 10) {
            Intent intentImageUpload2 = new Intent(AutoUpdataService.this, UploadImageService2.class);
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(intentImageUpload2);
            } else {
                startService(intentImageUpload2);
            }
            uploadImageNum = 0;
        }

        Log.i("zs11", "uploadImageNum=" + uploadImageNum);


        // Sent on every call, including repeats and passes with nothing to upload.
        Intent intent = new Intent();
        intent.setAction(AutoUpLoadSucess);
        sendBroadcast(intent);
        Log.e("ZS", "Service结束时间：" + System.currentTimeMillis());
    }


    private void doUploadTruckManageData() {
        // Returns while an earlier batch is still in flight; the flag is cleared only in
        // onEndDoNext.
        if (truckUploading) {
            return;
        }

        // Pending truck rows are those with uploadResultCode 0 and scanType 1.
        FindSql sql_date_finsh = SqlFactory.find(TruckManageBean.class).where("uploadResultCode=? and scanType=?",
                new Object[]{0, 1});

        final List<TruckManageBean> truckManageBeanList = mDbExecutor.executeQuery(sql_date_finsh);
        // For a null or empty result nothing is sent and the flag stays false.
        if(truckManageBeanList!=null && truckManageBeanList.size() > 0){

            List<Map<String,String>> clockParam=new ArrayList<>();
            for(int i = 0;i < truckManageBeanList.size();i++){
                Map<String,String>  map=new HashMap<>();

                TruckManageBean truckManageBean=truckManageBeanList.get(i);
                map.put("BILL_CODE",truckManageBean.getWaybill());
                // SCAN_TYPE is the same fixed label for every row. SCAN_DATE is the stored scan
                // time and REGISTER_DATE the time this map is built.
                map.put("SCAN_TYPE","到车");
                map.put("SCAN_MAN",truckManageBean.getScanUserName());
                map.put("SCAN_MAN_CODE",truckManageBean.getScanUserCode());
                map.put("SCAN_SITE",truckManageBean.getScanSite());
                map.put("SCAN_SITE_CODE",truckManageBean.getScanSiteCode());
                map.put("SCAN_DATE",truckManageBean.getDateTime());
                map.put("REGISTER_DATE",JGDateUtils.convertString(System.currentTimeMillis()));
                map.put("DATA_FROM","PDA");

                clockParam.add(map);
            }
            CommonAbsHttpAsyncTask task = new UploadSubPrintAsyncTask<String>(new AbsHttpCallback<String>(AutoUpdataService.this) {
                @Override
                public void onSuccess(JGFilter<String> filter) {
                    // Marks every row in the sent list as uploaded (1) and writes it back by id,
                    // so the next query leaves them out.
                    for(int i=0;i<truckManageBeanList.size();i++) {
                        truckManageBeanList.get(i).setUploadResultCode(1);
                        mDbExecutor.updateById(truckManageBeanList.get(i));
                    }
                    EventBus.getDefault().post("auto_truck_manage");

                }

                @Override
                public void onSuccessDataNull(String type) {

                }

                @Override
                public void onFail(List<ErrorBean> errors) {
                    super.onFail(errors);
                }

                @Override
                public void onEndDoNext() {
                    super.onEndDoNext();
                    // Clearing the flag here lets the next reFreshData send a new batch.
                    truckUploading = false;
                }
            });
            // The row maps are wrapped under TAB_TRUCK_CLOCK_ADD and serialized to JSON. The
            // method name comes from SQLMethEnum.saveTAB_TABLES as a string.
            Map params = new HashMap<>();
            params.put("TAB_TRUCK_CLOCK_ADD", clockParam);

            task.setParms(GsonTools.getGson().toJson(params), String.valueOf(SQLMethEnum.saveTAB_TABLES), 0);
            // Set before execute, so a refresh that arrives while this request runs returns early.
            truckUploading = true;
            // The task gets one empty map; the payload travels through setParms.
            task.execute(new Map[]{new HashMap()});
        }
    }

    private void reFreshData() {

        // Order matters: the list must be rebuilt before the total is saved and before initNumber
        // reads it. The truck upload comes last.
        data = getUploadList();
        saveTodoUploadNum(updateToUploadNum(data));
        initNumber();
        doUploadTruckManageData();

    }

    /**
     * 获取每种类型待上传的数据的总条数
     *
     * @param data
     * @return
     */
    public int updateToUploadNum(List<UploadStatis> data) {
        // Sums pending counts across all types. For example, 3 pending receive rows, 2 signed-for
        // rows and 0 elsewhere give 5; an empty list gives 0.
        int num = 0;
        for (int i = 0; i < data.size(); i++) {
            num += data.get(i).getUploadCount();
        }
        return num;
    }

    /**
     * 保存到剩余未处理的单号数
     */
    public void saveTodoUploadNum(int todoUploadNum) {
        // sp must already be set by onStartCommand. commit writes synchronously, and the value
        // read back only feeds the log.
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(JGConfig.TODO_UPLOAD_NUM, todoUploadNum);
        editor.commit();
        Log.e("ZS", "已上传" + sp.getInt(JGConfig.TODO_UPLOAD_NUM, 0));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops future runs of the task; a run already in progress is not interrupted.
        if (timer!=null){
            timer.cancel();
        }
        if (task!=null){
            task.cancel();
        }
        Log.e("zs", "定时器已关闭");

    }
}
