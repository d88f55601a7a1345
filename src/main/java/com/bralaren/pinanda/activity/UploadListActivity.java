/*
 * Shows, for each scan record type, how many local rows for the user's site are waiting to upload
 * and how many were uploaded today, and uploads them when asked. A Loader started in onCreate
 * leads to onLoadFinished, which queries the database once per entity class, fills the ListView,
 * saves the total pending count in shared preferences and rebuilds tagNumber, a map from type
 * number to pending count. When the network is usable, the upload button starts a hand-off chain
 * of methods, one per type. Each method repeats its UploadAsyncTask while its count stays above
 * zero, then calls the next; tagNumber is the state they share and is recounted after every
 * successful batch. The last step in the chain shows a toast and rebuilds the list.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.UploadStatisAdapter;
import com.bralaren.pinanda.async.LoginAsyncTask;
import com.bralaren.pinanda.async.UploadStatisLoader;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.BigDaojian;
import com.bralaren.pinanda.entity.DaoPaijian;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.ErrDaojian;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.FastDaojian;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.Liucangjian;
import com.bralaren.pinanda.entity.Paijian;
import com.bralaren.pinanda.entity.PrintEntity;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.Shoujian;
import com.bralaren.pinanda.entity.TaobaoOrder;
import com.bralaren.pinanda.entity.ThreeKgDaojian;
import com.bralaren.pinanda.entity.TuiJianEntity;
import com.bralaren.pinanda.entity.UploadError;
import com.bralaren.pinanda.entity.UploadStatis;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.entity.WenTijian;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.service.UploadImageService;
import com.bralaren.pinanda.upload.AbsUploadCallback;
import com.bralaren.pinanda.upload.UploadAsyncTask;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.EquipmentInfo;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own loader callbacks and as the upload button's click listener; every upload step
 * reuses loader id 1 to trigger a recount.
 */
public class UploadListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<List<UploadStatis>>, View.OnClickListener {

    private ListView mListView;

    private static String TAG = UploadListActivity.class.getSimpleName();

    private UploadStatisAdapter adapter;

    /**
     * Rows currently bound to the list, in the order built by getUploadList; item clicks index
     * into it by position, so it is always replaced together with the adapter.
     */
    private List<UploadStatis> data;

    private TextView tvToUpload;

    private Button tvUploadData;
    /**
     * 提示进度条
     */
    private ProgressDialog mProgressDialog;

    /**
     * Maps each type number set in getUploadList to its pending count; null until the first
     * onLoadFinished, which doUploadShoujian checks before doing anything.
     */
    private Map<Integer, Integer> tagNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_list);
        // Views are looked up first because the loader callback writes to mListView and
        // tvToUpload.
        initView();
        initData();

    }

    private void initData() {
        // Id 1 is the same id the upload callbacks pass to initLoader, so they reach this loader
        // instead of creating a new one.
        getLoaderManager().initLoader(1, null, this);
    }


    private void initView() {
        mListView = (ListView) findViewById(R.id.list_upload_statis);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UploadListActivity.this, UploadDetailActivity.class);
                // Types are 1-based, while getUploadList labels type n with OPERATOR_TYPE_STR
                // entry n-1, so the detail screen gets the 0-based index; tapping the 收件 row (type
                // 1) sends 0, and the 退件 row (type 11) sends 10.
                intent.putExtra("type", data.get(position).getType() - 1);
                startActivity(intent);
            }
        });
        tvToUpload = (TextView) findViewById(R.id.text_uploadlist_todo);
        tvUploadData = (Button) findViewById(R.id.text_upload_data);
        tvUploadData.setOnClickListener(this);
    }

    @Override
    public Loader<List<UploadStatis>> onCreateLoader(int i, Bundle bundle) {
        return new UploadStatisLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<List<UploadStatis>> loader, List<UploadStatis> uploadStatises) {

        // The rows come from getUploadList's own queries rather than the loader's argument, so
        // every call recounts from the current tables; this is what lets the initLoader calls
        // after each upload batch refresh the counts.
        data = getUploadList();
        adapter = new UploadStatisAdapter(this, data);
        mListView.setAdapter(adapter);
        int number = updateToUploadNum(data);
        // Appends the total to the label text; a total of 7 shows the label followed by ":7".
        tvToUpload.setText(String.format(getString(R.string.wait_for_upload) + ":%d", number));
        // commit writes synchronously, so the stored total already matches the screen when this
        // method returns.
        saveTodoUploadNum(number);


        // Rebuilt last so the upload chain, which reads tagNumber, sees the same counts as the
        // list just shown.
        initNumber();
    }

    /**
     * Builds one UploadStatis per entity class, 15 in all, each with a type number and a label;
     * list order is display order, not type order, and no row is made for types 6, 9 or 10.
     */
    private List<UploadStatis> getUploadList() {
        List<UploadStatis> uploadStatises = new ArrayList<>();
        UploadStatis shoujian = searchCode(Shoujian.class);
        // This type is the tagNumber key read by the matching doUpload method and the number
        // passed to its UploadAsyncTask, and the label index is always type minus one; the three
        // must change together.
        shoujian.setType(1);
        shoujian.setOperaType(JGConfig.OPERATOR_TYPE_STR[0]);
        Log.i(TAG, "收件用户" + shoujian.toString());
        uploadStatises.add(shoujian);

        UploadStatis fajian = searchCode(Fajian.class);
        fajian.setType(2);
        fajian.setOperaType(JGConfig.OPERATOR_TYPE_STR[1]);
        Log.i(TAG, "发件用户" + fajian.toString());
        uploadStatises.add(fajian);

        UploadStatis daojian = searchCode(Daojian.class);
        daojian.setType(3);
        daojian.setOperaType(JGConfig.OPERATOR_TYPE_STR[2]);
        Log.i(TAG, "到件用户" + daojian.toString());
        uploadStatises.add(daojian);

        UploadStatis three = searchCode(ThreeKgDaojian.class);
        three.setType(16);
        three.setOperaType(JGConfig.OPERATOR_TYPE_STR[15]);
        uploadStatises.add(three);

        UploadStatis big = searchCode(BigDaojian.class);
        big.setType(17);
        big.setOperaType(JGConfig.OPERATOR_TYPE_STR[16]);
        uploadStatises.add(big);

        UploadStatis err = searchCode(ErrDaojian.class);
        err.setType(18);
        err.setOperaType(JGConfig.OPERATOR_TYPE_STR[17]);
        uploadStatises.add(err);

        UploadStatis fast = searchCode(FastDaojian.class);
        fast.setType(15);
        fast.setOperaType(JGConfig.OPERATOR_TYPE_STR[14]);
        Log.i(TAG, "快速到件用户" + fast.toString());
        uploadStatises.add(fast);

        UploadStatis paijian = searchCode(Paijian.class);
        paijian.setType(4);
        paijian.setOperaType(JGConfig.OPERATOR_TYPE_STR[3]);
        Log.i(TAG, "派件用户" + paijian.toString());
        uploadStatises.add(paijian);

        UploadStatis wenti = searchCode(WenTijian.class);
        wenti.setType(5);
        wenti.setOperaType(JGConfig.OPERATOR_TYPE_STR[4]);
        Log.i(TAG, "问题件用户" + wenti.toString());
        uploadStatises.add(wenti);


        UploadStatis liuFile = searchCode(Liucangjian.class);
        liuFile.setType(7);
        liuFile.setOperaType(JGConfig.OPERATOR_TYPE_STR[6]);
        Log.i(TAG, "留仓件用户" + liuFile.toString());
        uploadStatises.add(liuFile);

        UploadStatis qianshou = searchCode(Qianshoujian.class);
        qianshou.setType(8);
        qianshou.setOperaType(JGConfig.OPERATOR_TYPE_STR[7]);
        Log.i(TAG, "签收件用户" + qianshou.toString());
        uploadStatises.add(qianshou);


        UploadStatis tuijian = searchCode(TuiJianEntity.class);
        tuijian.setType(11);
        tuijian.setOperaType(JGConfig.OPERATOR_TYPE_STR[10]);
        Log.i(TAG, "退件用户" + tuijian.toString());
        uploadStatises.add(tuijian);

        UploadStatis daopaijian = searchCode(DaoPaijian.class);
        daopaijian.setType(12);
        // The only row whose label is a literal rather than OPERATOR_TYPE_STR[11].
        daopaijian.setOperaType("到派件");
        uploadStatises.add(daopaijian);

        UploadStatis recordBill = searchCode(PrintEntity.class);
        recordBill.setType(13);
        recordBill.setOperaType(JGConfig.OPERATOR_TYPE_STR[12]);
        uploadStatises.add(recordBill);

        UploadStatis lanshou = searchCode(TaobaoOrder.class);
        lanshou.setType(14);
        lanshou.setOperaType(JGConfig.OPERATOR_TYPE_STR[13]);
        uploadStatises.add(lanshou);

        return uploadStatises;
    }


    /**
     * Counts the rows of one entity table that belong to the logged-in user's site: pending rows
     * from any day, and rows uploaded today. If the site code is empty, it returns a fresh
     * UploadStatis without running either query.
     */
    private UploadStatis searchCode(Class<?> tClass) {
        UploadStatis uploadStatis = new UploadStatis();
        String code = CommonUtils.getUser(context).getSiteCode();
        if (TextUtils.isEmpty(code)) {
            return uploadStatis;
        }
        // 统计待上传数
        int todayTime = JGDateUtils.convertInt(System.currentTimeMillis());
        String where = "uploadResultCode";
        // Pending means uploadResultCode 0. There is no date filter, so unsent rows from earlier
        // days still count.
        FindSql findSql = SqlFactory.find(tClass).where(where, "=", Integer.valueOf(0)).and("scanSiteCode", "=", code);
        List<?> result = mDbExecutor.executeQuery(findSql);

        uploadStatis.setUploadCount(result.size());
        // 统计已上传数
        String where1 = "uploadResultCode=? and todayTime=? and scanSiteCode=?";
        // Uploaded means uploadResultCode 1 with today's todayTime and this site. Each count is
        // the size of the returned list, so every matching row is loaded to get it.
        FindSql findSql1 = SqlFactory.find(tClass).where(where1, new Object[]{Integer.valueOf(1), Integer.valueOf(todayTime), code});
        List<?> list = mDbExecutor.executeQuery(findSql1);

        uploadStatis.setUpDoneCount(list.size());

        return uploadStatis;
    }

    @Override
    public void onLoaderReset(Loader<List<UploadStatis>> loader) {
        Log.i(TAG, "onLoaderReset");
    }

    /**
     * Sums pending counts across all rows; an empty list gives 0.
     */
    public int updateToUploadNum(List<UploadStatis> data) {
        int sum = 0;
        for (int i = 0; i < data.size(); i++) {
            sum += data.get(i).getUploadCount();
        }
        return sum;
    }

    public void saveTodoUploadNum(int num) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(JGConfig.TODO_UPLOAD_NUM, num);
        editor.commit();
    }

    @Override
    public void onClick(View v) {
        // Only the upload button is handled. Without a network it shows a toast asking the user to
        // connect the scanner first, and no upload step starts.
        if (v.getId() == R.id.text_upload_data) {
            if (CommonUtils.isNetSystemUsable(this)) {
                doUploadShoujian();
            } else {
                toast("巴枪没有连接网络，请先将巴枪联网后上传数据");
            }

        }
    }

    private void initNumber() {
        // A fresh map each time, so counts from an earlier load never linger; the type numbers
        // from getUploadList are all distinct, so no entry overwrites another.
        tagNumber = new HashMap<>();
        for (int i = 0; i < this.data.size(); i++) {
            UploadStatis uploadStatis = data.get(i);
            tagNumber.put(uploadStatis.getType(), uploadStatis.getUploadCount());
            Log.i(TAG, "类型:" + uploadStatis.getType() + ":" + uploadStatis.getUploadCount());

        }
    }

    /**
     * Builder kept by showMsg so it is configured only once.
     */
    AlertDialog.Builder dialog;

    /**
     * First step of the chain, for type 1. While rows are pending it uploads a batch, and each
     * success recounts and calls this method again. The loop ends when the count reaches 0 or a
     * business error occurs, and both pass control to doUploadFajian; any exception other than the
     * retried timeout calls no further step.
     */
    private void doUploadShoujian() {// 1.上传收件数据
        // Guards against a tap before the first load has produced counts.
        if (tagNumber == null) return;
        if (tagNumber.get(1) > 0) {
            UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(this, new AbsUploadCallback(this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> jgFilter) {
                    Log.i(TAG, "onsuccess");
                    // When loader 1 already has data and the activity is started, initLoader calls
                    // onLoadFinished again at once; that re-queries the database and rebuilds
                    // tagNumber, so the recursive call below reads the lowered count.
                    getLoaderManager().initLoader(1, null, UploadListActivity.this);
                    doUploadShoujian();
                }

                @Override
                public void onBusiError(int errorCode, String err) {
                    super.onBusiError(errorCode, err);
                    // A business error gives up on the rest of type 1 and moves to type 2 instead
                    // of retrying.
                    doUploadFajian();

                }

                @Override
                public void onException(int errCode, String err) {
                    super.onException(errCode, err);
                    // Only this timeout message is handled. The first time, it sets
                    // JGConfig.isStandbyIp to 1, shows a toast announcing a switch to the standby
                    // domain and retries this step. If the flag is already 1, it posts the message
                    // on the default EventBus and the chain stops.
                    if (err.equals("连接超时")) {
                        if (JGConfig.isStandbyIp == 1) {
                            EventBus.getDefault().post("连接超时");
                        } else {
                            JGConfig.isStandbyIp = 1;
                            toast("连接超时，切换备用域名");
                            doUploadShoujian();
                        }
                    }
                }
            });
            // The task's argument is the same type number checked in tagNumber above.
            uploadAsyncTask.execute(1);
        } else {
            // Nothing is pending for type 1, so control passes straight on, on the same call
            // stack.
            doUploadFajian();
        }

    }

    /**
     * 重新登录
     */
    private void doLogin() {
        // Logs in again with the stored employee code, the app version and the scanner password.
        // On success it updates the local user row, sets the offline-login flag, rebuilds
        // tagNumber from the current data and restarts the upload chain from type 1.
        LoginAsyncTask<User> mLoginAsyncTask = new LoginAsyncTask<>(new AbsHttpCallback<User>(this) {

            @Override
            public void onSuccess(JGFilter<User> jgFilter) {
                User user = jgFilter.getData();
                Log.i(TAG, user.toString());
                // 1. 更新本地数据库用户数据
                saveUserToDB(user);
                // 2. 保存脱机登录标志
                SharedPreferences.Editor editor = getEditor();
                editor.putBoolean(JGConfig.IS_OFFLINE_LOGIN, true);
                editor.commit();

                // 3. 重新统计数据信息
                initNumber();
                // 4. 开始上传
                doUploadShoujian();

            }

            @Override
            public void onSuccessDataNull(String successMsg) {

            }


        });
        // The login address comes from router; the parameters are sent as a string map.
        mLoginAsyncTask.setURL(router.getLOGIN());
        Map<String, String> params = new HashMap<>();
        params.put("empCode", getLoginUser().getEmpCode());
        params.put("version", EquipmentInfo.getVersionName(this));
        params.put("barPassword", getLoginUser().getBarPassword());
        mLoginAsyncTask.execute(params);
    }

    /**
     * Updates the stored row when exactly one row has this empCode, keeping that row's _id;
     * otherwise a new row is inserted.
     */
    private void saveUserToDB(User user) {
        int _id = searchUser(user);
        if (_id == -1) {
            mDbExecutor.insert(user);
            Log.i(TAG, "出现这个表示出错了");
        } else {
            user.set_id(_id);
            mDbExecutor.updateOrInsertById(user);
        }
    }

    private int searchUser(User user) {
        Log.i(TAG, "user:" + user.getEmpCode());
        FindSql findSql = SqlFactory.find(User.class).where("empCode=?", new Object[]{user.getEmpCode()});
        List<User> us = mDbExecutor.executeQuery(findSql);
        Log.i(TAG, "查到的user长度:" + us.size());
        // Only a single match counts. Zero rows and two or more rows with the same empCode both
        // return -1.
        if (us.size() == 1) {
            return us.get(0).get_id();
        } else {
            return -1;
        }
    }

    /**
     * Step for type 2, following the same repeat-until-zero pattern, then type 3. Unlike type 1,
     * it has no timeout retry, so after an exception no further step starts from here.
     */
    private void doUploadFajian() {// 2.上传发件数据
        if (tagNumber.get(2) > 0) {
            UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(this, new AbsUploadCallback(this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> jgFilter) {
                    Log.i(TAG, "onsuccess");
                    getLoaderManager().initLoader(1, null, UploadListActivity.this);
                    doUploadFajian();
                }

                @Override
                public void onBusiError(int errorCode, String err) {
                    super.onBusiError(errorCode, err);
                    doUploadDaoJian();
                }
            });
            uploadAsyncTask.execute(2);
        } else {
            doUploadDaoJian();
        }

    }

    /**
     * Step for type 3 (Daojian rows), then the type 4 step.
     */
    private void doUploadDaoJian() {// 3.上传到件数据
        if (tagNumber.get(3) > 0) {
            UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(this, new AbsUploadCallback(this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> jgFilter) {
                    Log.i(TAG, "onsuccess");
                    getLoaderManager().initLoader(1, null, UploadListActivity.this);
                    doUploadDaoJian();

                }

                @Override
                public void onBusiError(int errorCode, String err) {
                    super.onBusiError(errorCode, err);
                    doUploadPaiJian();
                }
            });
            uploadAsyncTask.execute(3);
        } else {
            doUploadPaiJian();
        }

    }

    /**
     * Step for type 4; when the count is zero or a business error occurs, it moves to the type 5
     * step.
     */
    private void doUploadPaiJian() {// 4.上传派件数据
        if (tagNumber.get(4) > 0) {
            UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(this, new AbsUploadCallback(this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> jgFilter) {
                    Log.i(TAG, "onsuccess");
                    getLoaderManager().initLoader(1, null, UploadListActivity.this);
                    doUploadPaiJian();

                }

                @Override
                public void onBusiError(int errorCode, String err) {
                    super.onBusiError(errorCode, err);
                    doUploadWenTiJian();
                }
            });
            uploadAsyncTask.execute(4);
        } else {
            doUploadWenTiJian();
        }

    }

    /**
     * Step for type 5, then type 7; type 6 is not part of this hand-off sequence.
     */
    private void doUploadWenTiJian() {// 5.上传问题件数据
        if (tagNumber.get(5) > 0) {
            UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(this, new AbsUploadCallback(this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> jgFilter) {
                    Log.i(TAG, "onsuccess");
                    getLoaderManager().initLoader(1, null, UploadListActivity.this);
                    doUploadWenTiJian();

                }

                @Override
                public void onBusiError(int errorCode, String err) {
                    super.onBusiError(errorCode, err);
                    doUploadLiuCangJian();
                }
            });
            uploadAsyncTask.execute(5);
        } else {
            doUploadLiuCangJian();
        }
        // Runs on every entry to this method, including each recursive call after a successful
        // batch. When nothing is pending, the rest of the chain up to the first started task has
        // already run by this point. Each run sends another start request to UploadImageService;
        // on API 26 and above it uses startForegroundService, which requires the service to call
        // startForeground soon after it starts.
        Intent intent = new Intent(UploadListActivity.this, UploadImageService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }

    }

    /**
     * Uploads type 6 batches while its count is above zero. It has no business-error handler and
     * names no next step, so it simply ends when the count reaches zero.
     */
    private void doUploadZhuangChe() {// 6.上传装车数据
        if (tagNumber.get(6) > 0) {
            UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(this, new AbsUploadCallback(this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> jgFilter) {
                    Log.i(TAG, "onsuccess");
                    getLoaderManager().initLoader(1, null, UploadListActivity.this);
                    doUploadZhuangChe();
                }
            });
            uploadAsyncTask.execute(6);
        }

    }

    /**
     * Step for type 7, then type 11.
     */
    private void doUploadLiuCangJian() {// 7.留仓件上传
        if (tagNumber.get(7) > 0) {
            UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(this, new AbsUploadCallback(this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> jgFilter) {
                    Log.i(TAG, "onsuccess");
                    getLoaderManager().initLoader(1, null, UploadListActivity.this);
                    doUploadLiuCangJian();
                }

                @Override
                public void onBusiError(int errorCode, String err) {
                    super.onBusiError(errorCode, err);
                    doUploadTuiJian();
                }
            });
            uploadAsyncTask.execute(7);
        } else {
            doUploadTuiJian();
        }

    }

    /**
     * Step for type 11, then type 12.
     */
    private void doUploadTuiJian() {// 11.上传退件数据
        if (tagNumber.get(11) > 0) {
            UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(this, new AbsUploadCallback(this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> jgFilter) {
                    Log.i(TAG, "onsuccess");
                    getLoaderManager().initLoader(1, null, UploadListActivity.this);
                    doUploadTuiJian();

                }

                @Override
                public void onBusiError(int errorCode, String err) {
                    super.onBusiError(errorCode, err);
                    doUploadDaoPaiJian();
                }
            });
            uploadAsyncTask.execute(11);
        } else {
            doUploadDaoPaiJian();
        }

    }

    /**
     * Step for type 12 (DaoPaijian rows), then type 13.
     */
    private void doUploadDaoPaiJian() {// 12.上传到派件数据
        if (tagNumber.get(12) > 0) {
            UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(this, new AbsUploadCallback(this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> jgFilter) {
                    Log.i(TAG, "onsuccess");
                    getLoaderManager().initLoader(1, null, UploadListActivity.this);
                    doUploadDaoPaiJian();

                }

                @Override
                public void onBusiError(int errorCode, String err) {
                    super.onBusiError(errorCode, err);
                    doUploadBillRecord();
                }
            });
            uploadAsyncTask.execute(12);
        } else {
            doUploadBillRecord();
        }

    }

    /**
     * Step for type 13, the PrintEntity rows, then type 14.
     */
    private void doUploadBillRecord() {// 13.上传运单打印记录
        if (tagNumber.get(13) > 0) {
            UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(this, new AbsUploadCallback(this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> jgFilter) {
                    Log.i(TAG, "onsuccess");
                    getLoaderManager().initLoader(1, null, UploadListActivity.this);
                    doUploadBillRecord();

                }

                @Override
                public void onBusiError(int errorCode, String err) {
                    super.onBusiError(errorCode, err);
                    doUploadLanShou();
                }
            });
            uploadAsyncTask.execute(13);
        } else {
            doUploadLanShou();
        }

    }

    /**
     * Step for type 14, the TaobaoOrder rows, then type 15.
     */
    private void doUploadLanShou() {
        if (tagNumber.get(14) > 0) {
            UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(this, new AbsUploadCallback(this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> jgFilter) {
                    Log.i(TAG, "onsuccess");
                    getLoaderManager().initLoader(1, null, UploadListActivity.this);
                    doUploadLanShou();

                }

                @Override
                public void onBusiError(int errorCode, String err) {
                    super.onBusiError(errorCode, err);
                    doUploadFastDaojian();
                }
            });
            uploadAsyncTask.execute(14);
        } else {
            doUploadFastDaojian();
        }

    }

    /**
     * Step for type 15 (FastDaojian rows), then type 16.
     */
    private void doUploadFastDaojian() {
        if (tagNumber.get(15) > 0) {
            UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(this, new AbsUploadCallback(this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> jgFilter) {
                    Log.i(TAG, "onsuccess");
                    getLoaderManager().initLoader(1, null, UploadListActivity.this);
                    doUploadFastDaojian();

                }

                @Override
                public void onBusiError(int errorCode, String err) {
                    super.onBusiError(errorCode, err);
                    doUpload3KGDaojian();
                }
            });
            uploadAsyncTask.execute(15);
        } else {
            doUpload3KGDaojian();
        }

    }

    /**
     * Step for type 16 (ThreeKgDaojian rows), then type 17.
     */
    private void doUpload3KGDaojian() {
        if (tagNumber.get(16) > 0) {
            UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(this, new AbsUploadCallback(this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> jgFilter) {
                    Log.i(TAG, "onsuccess");
                    getLoaderManager().initLoader(1, null, UploadListActivity.this);
                    doUpload3KGDaojian();

                }

                @Override
                public void onBusiError(int errorCode, String err) {
                    super.onBusiError(errorCode, err);
                    doUploadBigDaojian();
                }
            });
            uploadAsyncTask.execute(16);
        } else {
            doUploadBigDaojian();
        }

    }

    /**
     * Step for type 17 (BigDaojian rows), then type 18.
     */
    private void doUploadBigDaojian() {
        if (tagNumber.get(17) > 0) {
            UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(this, new AbsUploadCallback(this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> jgFilter) {
                    Log.i(TAG, "onsuccess");
                    getLoaderManager().initLoader(1, null, UploadListActivity.this);
                    doUploadBigDaojian();

                }

                @Override
                public void onBusiError(int errorCode, String err) {
                    super.onBusiError(errorCode, err);
                    doUploadErrDaojian();
                }
            });
            uploadAsyncTask.execute(17);
        } else {
            doUploadErrDaojian();
        }

    }

    /**
     * Step for type 18 (ErrDaojian rows), then the final type 8 step; run order follows this
     * hand-off chain, not type numbers.
     */
    private void doUploadErrDaojian() {
        if (tagNumber.get(18) > 0) {
            UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(this, new AbsUploadCallback(this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> jgFilter) {
                    Log.i(TAG, "onsuccess");
                    getLoaderManager().initLoader(1, null, UploadListActivity.this);
                    doUploadErrDaojian();

                }

                @Override
                public void onBusiError(int errorCode, String err) {
                    super.onBusiError(errorCode, err);
                    doUploadQianShou();
                }
            });
            uploadAsyncTask.execute(18);
        } else {
            doUploadQianShou();
        }

    }


    /**
     * Final step, for type 8. Unlike the earlier steps it has no onBusiError hand-off, so a
     * business error here ends the run before the summary below.
     */
    private void doUploadQianShou() {// 8.上传签收数据
        if (tagNumber.get(8) > 0) {
            UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(this, new AbsUploadCallback(this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> jgFilter) {
                    Log.i(TAG, "onsuccess");
                    getLoaderManager().initLoader(1, null, UploadListActivity.this);
                    doUploadQianShou();
                }
            });
            uploadAsyncTask.execute(8);
        } else {
            // Reached only when type 8 has nothing pending. It repeats onLoadFinished's refresh
            // directly, so the list, the stored total and tagNumber all reflect what was just
            // sent.
            Toast.makeText(this, "上传成功!", Toast.LENGTH_LONG).show();
            data = getUploadList();
            adapter = new UploadStatisAdapter(this, data);
            mListView.setAdapter(adapter);
            int num = updateToUploadNum(data);
            tvToUpload.setText(String.format(getString(R.string.wait_for_upload) + ":%d", num));
            saveTodoUploadNum(num);
            initNumber();
        }

    }


    /**
     * Uploads type 9 batches until its count is zero, then passes to the type 10 step.
     */
    private void doUploadXieChe() {// 9.上传卸车数据
        if (tagNumber.get(9) > 0) {
            UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(this, new AbsUploadCallback(this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> jgFilter) {
                    Log.i(TAG, "onsuccess");
                    getLoaderManager().initLoader(1, null, UploadListActivity.this);
                    doUploadXieChe();
                }
            });
            uploadAsyncTask.execute(9);
        } else {
            doUploadLiuChe();
        }

    }

    /**
     * Uploads type 10 batches, then shows the same completion toast and list refresh as the type 8
     * step.
     */
    private void doUploadLiuChe() {// 10.上传留车数据
        if (tagNumber.get(10) > 0) {
            UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(this, new AbsUploadCallback(this) {

                @Override
                public void onSuccess(JGFilter<List<UploadError>> jgFilter) {
                    Log.i(TAG, "onsuccess");
                    getLoaderManager().initLoader(1, null, UploadListActivity.this);
                    doUploadLiuChe();
                }
            });
            uploadAsyncTask.execute(10);
        } else {
            Toast.makeText(this, "上传成功!", Toast.LENGTH_LONG).show();
            data = getUploadList();
            adapter = new UploadStatisAdapter(this, data);
            mListView.setAdapter(adapter);
            int num = updateToUploadNum(data);
            tvToUpload.setText(String.format(getString(R.string.wait_for_upload) + ":%d", num));
            saveTodoUploadNum(num);
            initNumber();
        }
    }

    /**
     * Tells the user that data upload is done and that images are still uploading in the
     * background, so the network must stay connected. The builder is configured only on the first
     * call; every later show creates and displays a new dialog from it.
     */
    private void showMsg() {

        if (dialog == null) {
            dialog = new AlertDialog.Builder(this);
            dialog.setTitle("数据上传完成");
            dialog.setMessage("正在后台上传图片资源,请勿断开网络");
            dialog.setPositiveButton("我已知晓", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Here dialog is the clicked DialogInterface parameter, which shadows the
                    // field, so only the dialog being shown is dismissed.
                    dialog.dismiss();
                }
            });
        }
        dialog.show();

    }

}
