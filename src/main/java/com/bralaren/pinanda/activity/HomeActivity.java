/*
 * Hosts the home screen of a scanning app: a bottom bar with three tabs swaps a scan, search or
 * settings fragment into one container, hiding the old one rather than removing it. On creation it
 * fills the shared operation-type label table, starts the update and log services, configures the
 * scanner by broadcast and, unless the stored login is offline, downloads reference data. Most
 * downloads build a JSON body {"DATABASE_QRY":[{"SQL":...}]} for a SQL-query interface, and their
 * callbacks replace local tables or preference keys. An RxJava ticker re-runs the login every two
 * minutes, and a second ticker can keep an estimated server clock in preferences; onDestroy
 * disposes both.
 */
package com.bralaren.pinanda.activity;

import Control.MacControl;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.beeprtcpcl.print.PrintPort;
import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.BillcodeRuleAsyncTask;
import com.bralaren.pinanda.async.DestinationAsyncTask;
import com.bralaren.pinanda.async.LoginAsyncTask;
import com.bralaren.pinanda.async.QryNoticAsyncTask;
import com.bralaren.pinanda.async.QryTabSendScanNextSiteAsyncTask;
import com.bralaren.pinanda.async.QryYunDaBaseInfoAsyncTask;
import com.bralaren.pinanda.async.QrytabAddressLibraryAsyncTask;
import com.bralaren.pinanda.async.ServerDateAsyncTask;
import com.bralaren.pinanda.async.SiteAsyncTask;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.BillRuleEntity;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.NoticBean;
import com.bralaren.pinanda.entity.ServerDateBean;
import com.bralaren.pinanda.entity.SiteInfo;
import com.bralaren.pinanda.entity.TabAddressLibraryEntity;
import com.bralaren.pinanda.entity.TabSendScanNextSiteEntity;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.entity.YunDaBaseInfo;
import com.bralaren.pinanda.fragment.ScanHomeFragment;
import com.bralaren.pinanda.fragment.ScanHomeFragment2;
import com.bralaren.pinanda.fragment.SearchFragment;
import com.bralaren.pinanda.fragment.SearchFragment2;
import com.bralaren.pinanda.fragment.SettingFragment;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.service.AutoUpdataService;
import com.bralaren.pinanda.service.LocalLogService;
import com.bralaren.pinanda.service.UpdateBaseDataService;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.DestinationSort;
import com.bralaren.pinanda.utils.EquipmentInfo;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class HomeActivity extends BaseActivity implements View.OnClickListener, MacControl.MacLinstner {

    private TextView tvScan;
    private TextView tvSearch;
    private TextView tvSetting;
    private FragmentManager fragmentManager;
    private ScanHomeFragment scanFragment;


    private Fragment fragment;
    private SearchFragment searchFragment;
    private SettingFragment settingFragment;
    private Disposable loopLoginDisposable;
    private Disposable loopServerDateDisposable;
    private long currentTime;

    /**
     * Static, so a single instance is created when the class loads and is shared by every
     * HomeActivity and by any code that reads HomeActivity.printPort.
     */
    public static PrintPort printPort = new PrintPort();
    private ScanHomeFragment2 scanFragment2;
    private SearchFragment2 searchFragment2;
    private MacControl macControl;

    /**
     * Every step below runs once per activity creation; macControl is built last, and onDestroy
     * assumes it exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Cancelling before starting means a run left over from an earlier creation is stopped and
        // backMain begins again from the start.
        JGApplication.backMain.cancel();
        JGApplication.backMain.start();

        // JGConfig.OPERATOR_TYPE_STR is a shared static table that other code reads by index;
        // slots 0 to 17 are filled here, so the array needs at least 18 entries or this throws
        // ArrayIndexOutOfBoundsException. Some labels come from resources and others are fixed
        // text.
        JGConfig.OPERATOR_TYPE_STR[0] = getString(R.string.receive_delivery);
        JGConfig.OPERATOR_TYPE_STR[1] = getString(R.string.send_delivery);
        JGConfig.OPERATOR_TYPE_STR[2] = getString(R.string.arrive_delivery);
        JGConfig.OPERATOR_TYPE_STR[3] = getString(R.string.dispense_delivery);
        JGConfig.OPERATOR_TYPE_STR[4] = getString(R.string.problem_delivery);
        JGConfig.OPERATOR_TYPE_STR[5] = "装车";
        JGConfig.OPERATOR_TYPE_STR[6] = getString(R.string.stay_warehouse_delivery);
        JGConfig.OPERATOR_TYPE_STR[7] = getString(R.string.sign_and_receive_delivery);
        JGConfig.OPERATOR_TYPE_STR[8] = "卸车";
        JGConfig.OPERATOR_TYPE_STR[9] = "留车";
        JGConfig.OPERATOR_TYPE_STR[10] = getString(R.string.quit_delivery);
        JGConfig.OPERATOR_TYPE_STR[11] = "到派件";

        JGConfig.OPERATOR_TYPE_STR[12] = "录单";
        JGConfig.OPERATOR_TYPE_STR[13] = "揽收件";
        JGConfig.OPERATOR_TYPE_STR[14] = "快速到件";
        JGConfig.OPERATOR_TYPE_STR[15] = "2KG小件到件";
        JGConfig.OPERATOR_TYPE_STR[16] = "大件到件";
        JGConfig.OPERATOR_TYPE_STR[17] = "异形件到件";
        // initView must run before initFragment, and initFragment sets fragmentManager before
        // switchContent uses it.
        initView();
        initFragment();

        registerVersionBroad();
        //启动后台升级服务
        if (Build.VERSION.SDK_INT>=26){
            context.startForegroundService(new Intent(context, AutoUpdataService.class));
            context.startForegroundService(new Intent(context, LocalLogService.class));
        }else {
            context.startService(new Intent(context, AutoUpdataService.class));
            context.startService(new Intent(context, LocalLogService.class));
        }

        // The default is true, so if the key was never written the activity treats the login as
        // offline and downloads nothing.
        if (!getSP().getBoolean(JGConfig.IS_OFFLINE_LOGIN, true)) {
            //要下载单号规则
            initDataFromUrl();
        }
        Log.e("info", "device: " + android.os.Build.MODEL);

        // Two broadcasts configure the device scanner: one sets a scan type of 1 and the other a
        // scan mode of 3. The first extra key is used exactly as written, trailing space included.
        Intent intent = new Intent("nlscan.action.SCANNER_TRIG");
        intent.putExtra("SCAN_TYPE ", 1);
        sendBroadcast(intent);
        Intent intent2 = new Intent("ACTION_BAR_SCANCFG");
        intent2.putExtra("EXTRA_SCAN_MODE", 3);
        sendBroadcast(intent2);

        macControl = new MacControl(this,this);
    }

    /**
     * Shows notices from the last three days that list this site's code between semicolons in
     * rec_site_code and that this site and employee have not yet seen, newest first. getUser_2
     * must return a user here, or building the SQL throws NullPointerException.
     */
    private void getNotice() {

        CommonAbsHttpAsyncTask testAsyncTask = new QryNoticAsyncTask<List<NoticBean>>(new AbsHttpCallback<List<NoticBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<NoticBean>> data) {

                final List<NoticBean> list = data.getDATABASE();
                // An empty or null result opens nothing; otherwise the whole list is passed to the
                // detail screen in one extra.
                if (null != list && list.size() >0){
                    Intent intent = new Intent(HomeActivity.this,NoticDetialActivity.class);
                    intent.putExtra("NoticBeans", (Serializable) list);
                    startActivity(intent);
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void onFail(List<ErrorBean> errorBeans) {
                super.onFail(errorBeans);
                // Only the first error bean is read, so the callback expects at least one; a blank
                // parsed message shows no toast.
                String errorMessage = ZtdDBUtils.psrseDataAccessException(errorBeans.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMessage))
                    toast(errorMessage);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }

        });

        List parmsList = new ArrayList<Map<String, String>>();
        Map<String, String> hashMap1 = new HashMap<>();
        hashMap1.put("SQL",
                "select t.notice_datetime,\n" +
                        "       t.title,\n" +
                        "       t.File_Path,\n" +
                        "       t.file_name,\n" +
                        "       t.guid,\n" +
                        "       t.send_site,\n" +
                        "       t.content\n" +
                        "  from tab_notice t\n" +
                        " where t.notice_datetime > sysdate - 3\n" +
                        "   and t.notice_name = '公告'\n" +
                        "   and t.rec_site_code like '%;"+getUser_2().getSiteCode()+";%'\n"+

                        "   and NOT EXISTS (SELECT 1\n" +
                        "          FROM TAB_NOTICE_SEE S\n" +
                        "         WHERE S.GUID = T.GUID\n" +
                        "           AND S.SITE_CODE = '"+getUser_2().getSiteCode()+"'\n" +
                        "           AND S.EMPLOYEE_CODE = '"+getUser_2().getEmpCode()+"')" +
                        "    order by t.notice_datetime desc");

        parmsList.add(hashMap1);
        Map<String, Object> dat = new HashMap<>();
        dat.put("DATABASE_QRY", parmsList);

        String json = GsonTools.getGson().toJson(dat);

        testAsyncTask.setParms(json, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        Map<String,String> isSponsor = new HashMap<>();
        testAsyncTask.execute(isSponsor);
    }

    /**
     * The requests below are started one after another but run asynchronously, so they can finish
     * in any order. The method runs again from initSite's timeout handler, which is why
     * startLoopLogin disposes any earlier ticker before making a new one.
     */
    private void initDataFromUrl() {
        initSite();
        downLoadBillcodeRule();
        initDestination();
        startLoopLogin();
        Intent intent = new Intent(this, UpdateBaseDataService.class);
        intent.putExtra(UpdateBaseDataService.TYPE,UpdateBaseDataService.CHECK_UPDATE);
        startService(intent);
        initYunDaBaseInfo();
        initScanSendProSite();
    }

    /**
     * Downloads the scan sites tied to the current employee code into TabSendScanNextSiteEntity.
     */
    private void initScanSendProSite() {
        CommonAbsHttpAsyncTask testAsyncTask = new QryTabSendScanNextSiteAsyncTask<List<TabSendScanNextSiteEntity>>(new AbsHttpCallback<List<TabSendScanNextSiteEntity>>(this) {
            @Override
            public void onSuccess(JGFilter<List<TabSendScanNextSiteEntity>> data) {
                // The table is cleared before the rows are checked, so an empty result leaves it
                // empty. NEED_INIT_DATA becomes false only when at least one row arrives.
                mDbExecutor.deleteAll(TabSendScanNextSiteEntity.class);
                if (null != data.getDATABASE() && data.getDATABASE().size() > 0) {
                    List<TabSendScanNextSiteEntity> listSites = data.getDATABASE();
                    mDbExecutor.insertAll(listSites);
                    getSP().edit().putBoolean(JGConfig.NEED_INIT_DATA, false).commit();
                }
            }


            @Override
            public void onSuccessDataNull(String msg) {
            }

            @Override
            public void onFail(List<ErrorBean> errorBeans) {
                super.onFail(errorBeans);
                String errorMessage = ZtdDBUtils.psrseDataAccessException(errorBeans.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMessage))
                    toast(errorMessage);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }

        });

        List parmsList = new ArrayList<Map<String, String>>();
        Map<String, String> hashMap1 = new HashMap<>();
        hashMap1.put("SQL",
                "select t.SCAN_SITE_CODE,t.SCAN_SITE from  TAB_SCAN_SEND_PRO_DETAILED t where t.scan_man_code='" + getUser_2().getEmpCode() + "'");
        parmsList.add(hashMap1);
        Map<String, Object> dat = new HashMap<>();
        dat.put("DATABASE_QRY", parmsList);

        String json = GsonTools.getGson().toJson(dat);
        testAsyncTask.setParms(json, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        testAsyncTask.execute(new HashMap<String, String>());
    }

    /**
     * Reads three shared settings and copies each into its own preference key by name.
     */
    private void initT_BASE_SHARE_SET() {
        CommonAbsHttpAsyncTask testAsyncTask = new QrytabAddressLibraryAsyncTask<List<TabAddressLibraryEntity>>(new AbsHttpCallback<List<TabAddressLibraryEntity>>(this) {
            @Override
            public void onSuccess(JGFilter<List<TabAddressLibraryEntity>> data) {
                if (null != data.getDATABASE() && data.getDATABASE().size() > 0) {
                    List<TabAddressLibraryEntity> list = data.getDATABASE();
                    if (list != null && list.size() > 0) {
                        SharedPreferences.Editor editor = getEditor();
                        // Names other than the three queried ones are skipped; if a name occurs
                        // twice, the later row's value wins, since each put is committed at once.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getSHARE_NAME().equals("BillAddress")) {
                                editor.putString(JGConfig.BILLADDRESS, list.get(i).getSHARE_VALUE()).commit();
                            } else if (list.get(i).getSHARE_NAME().equals("BillAddress2")) {
                                editor.putString(JGConfig.BILLADDRESS2, list.get(i).getSHARE_VALUE()).commit();
                            } else if (list.get(i).getSHARE_NAME().equals("SpecialSymbols")) {
                                editor.putString(JGConfig.SPECIALSYMBOLS, list.get(i).getSHARE_VALUE()).commit();
                            }

                        }
                    }
                }
                Log.e("info", "onSuccess: ");
            }

            @Override
            public void onSuccessDataNull(String msg) {
            }

            @Override
            public void onFail(List<ErrorBean> errorBeans) {
                super.onFail(errorBeans);
                String errorMessage = ZtdDBUtils.psrseDataAccessException(errorBeans.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMessage))
                    toast(errorMessage);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }

        });

        List parmsList = new ArrayList<Map<String, String>>();
        Map<String, String> hashMap1 = new HashMap<>();
        hashMap1.put("SQL", "select t.share_name,t.share_value from t_base_share_set t where t.share_name in('SpecialSymbols','BillAddress','BillAddress2')");
        parmsList.add(hashMap1);
        Map<String, Object> dat = new HashMap<>();
        dat.put("DATABASE_QRY", parmsList);

        String json = GsonTools.getGson().toJson(dat);
        testAsyncTask.setParms(json, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 1);
        testAsyncTask.execute(new HashMap<String, String>());
    }

    /**
     * Replaces the local yundabaseinfo table with the server's TAB_BASE_INFO_YUNDA rows.
     */
    private void initYunDaBaseInfo() {
        CommonAbsHttpAsyncTask testAsyncTask = new QryYunDaBaseInfoAsyncTask<List<YunDaBaseInfo>>(new AbsHttpCallback<List<YunDaBaseInfo>>(this) {
            @Override
            public void onSuccess(JGFilter<List<YunDaBaseInfo>> data) {
                if (null != data.getDATABASE() && data.getDATABASE().size() > 0) {
                    List<YunDaBaseInfo> list = data.getDATABASE();
                    // The delete runs only when rows arrived, so an empty or null result keeps the
                    // old local data instead of wiping it.
                    if (list.size() > 0) {
                        Sql sql = SqlFactory.makeSql(YunDaBaseInfo.class, "delete from yundabaseinfo ");
                        mDbExecutor.execute(sql);
                    }
                    mDbExecutor.insertAll(list);
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {
            }

            @Override
            public void onFail(List<ErrorBean> errorBeans) {
                super.onFail(errorBeans);
                String errorMessage = ZtdDBUtils.psrseDataAccessException(errorBeans.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMessage))
                    toast(errorMessage);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }

        });

        List parmsList = new ArrayList<Map<String, String>>();
        Map<String, String> hashMap1 = new HashMap<>();
        hashMap1.put("SQL", "select t.info_code,t.info_name,t.info_type from TAB_BASE_INFO_YUNDA t");
        parmsList.add(hashMap1);
        Map<String, Object> dat = new HashMap<>();
        dat.put("DATABASE_QRY", parmsList);

        String json = GsonTools.getGson().toJson(dat);
        testAsyncTask.setParms(json, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        testAsyncTask.execute(new HashMap<String, String>());
    }

    /**
     * interval(2, 2, MINUTES) first fires two minutes after subscription and then every two
     * minutes; observeOn hands each tick to the main thread, so doLogin and the task setup it does
     * run there.
     */
    private void startLoopLogin() {
        if (loopLoginDisposable != null)
            loopLoginDisposable.dispose();
        //定时登录
        loopLoginDisposable = Flowable.interval(2, 2, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())               //在子线程做耗时操作
                .observeOn(AndroidSchedulers.mainThread())  //在UI线程刷新界面
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        doLogin();
                    }
                });
    }

    /**
     * Seeds currentTime from a server time string and then advances it by 2000 ms every two
     * seconds, so SERVER_DATE holds an estimate of server time. For a parsed stamp T, the third
     * tick writes T + 6000. The estimate counts ticks, not real elapsed time.
     */
    private void startLoopServerDate(String date) {
        // SERVER_DATE is set to 0 first, so readers see 0 until the first tick, about two seconds
        // later, writes a real value.
        getEditor().putLong(JGConfig.SERVER_DATE, 0l).commit();
        try {
            currentTime = Long.parseLong(dateToStamp(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        loopServerDateDisposable = Flowable.interval(2, 2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())               //在子线程做耗时操作
                .observeOn(AndroidSchedulers.mainThread())  //在UI线程刷新界面
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        currentTime = currentTime + 2000l;
                        Log.e("info", "accept: " + stampToDate(currentTime));
                        getEditor().putLong(JGConfig.SERVER_DATE, currentTime).commit();
                    }
                });
    }

    /**
     * Parses text in the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone and returns
     * epoch milliseconds as a decimal string; text that does not match throws ParseException. The
     * caller parses the string back with Long.parseLong.
     */
    public static String dateToStamp(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = sdf.parse(time);
        long ts = date.getTime();
        return String.valueOf(ts);
    }

    /**
     * Reverse of dateToStamp: formats epoch milliseconds with the same pattern and default time
     * zone, so a value passed through both functions comes back unchanged to the second.
     */
    public static String stampToDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        String res = sdf.format(date);
        return res;
    }

    /**
     * Returns the first User row in the local database. It returns null when the table is empty or
     * the lookup throws, so callers must handle null.
     */
    @Override
    public User getUser_2() {
        try {
            List<User> users = mDbExecutor.findAll(User.class);
            if (users.size() > 0) {
                User user = users.get(0);
                return user;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the stored employee code, bar password, app version, device model and login type "pda"
     * to the login URL. With no stored user it returns before making any request.
     */
    private void doLogin() {
        User user = getUser_2();
        if (user == null) {
            return;
        }
        AbsHttpAsyncTask mLoginTask = new LoginAsyncTask<User>(new AbsHttpCallback<User>(this) {


            // The returned user is read into a local only; nothing from the response is written to
            // the database or preferences here.
            @Override
            public void onSuccess(JGFilter<User> data) {
                User user = data.getData();
            }

            @Override
            public void onException(int msgCode, String msg) {
                super.onException(msgCode, msg);
            }


            @Override
            public void onSuccessDataNull(String msg) {

            }

            // Overridden with an empty body, so unlike the data callbacks here it does not call
            // the base onEndDoNext.
            @Override
            public void onEndDoNext() {

            }
        });
        mLoginTask.setURL(router.getLOGIN());
        Log.i("登陆的iP:", "RouteInterface.LOGIN:" + router.getLOGIN());
        Map<String, String> params = new HashMap<>();
        params.put("empCode", user.getEmpCode());
        params.put("version", EquipmentInfo.getVersionName(this));
        params.put("barPassword", user.getBarPassword());
        params.put("phoneModel", Build.MODEL);
        params.put("loginType","pda");
        mLoginTask.execute(params);
    }

    /**
     * The SQL formats the database's SYSDATE in the same yyyy-MM-dd HH:mm:ss form that dateToStamp
     * parses, and the first row's V_DATE seeds startLoopServerDate.
     */
    private void queryServerDate() {
        CommonAbsHttpAsyncTask queryServerDateAsyncTask = new ServerDateAsyncTask<List<ServerDateBean>>(new AbsHttpCallback<List<ServerDateBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<ServerDateBean>> data) {
                if (null != data.getDATABASE() && data.getDATABASE().size() > 0) {
                    startLoopServerDate(data.getDATABASE().get(0).getV_DATE());
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {

            }

        });

        List parmsList = new ArrayList<Map<String, String>>();
        Map<String, String> hashMap1 = new HashMap<>();
        hashMap1.put("SQL", "SELECT TO_CHAR(SYSDATE,'YYYY-MM-DD HH24:MI:SS') AS V_DATE FROM DUAL");
        parmsList.add(hashMap1);
        Map<String, Object> dat = new HashMap<>();
        dat.put("DATABASE_QRY", parmsList);

        String json = GsonTools.getGson().toJson(dat);
        queryServerDateAsyncTask.setParms(json, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 1);
        queryServerDateAsyncTask.execute(new HashMap<String, String>());

    }

    /**
     * Downloads destinations, sorts them with DestinationSort, and then replaces the local
     * destination table.
     */
    public void initDestination() {
        AbsHttpAsyncTask destinationAsyncTask = new DestinationAsyncTask<List<Destination>>(new AbsHttpCallback<List<Destination>>(this) {

            @Override
            public void onSuccess(JGFilter<List<Destination>> data) {
                // This task's result sits in getData rather than getDATABASE, unlike the
                // SQL-interface queries above.
                List<Destination> list = data.getData();
                list = DestinationSort.sortDestination(list);
                // The old rows are deleted only when the sorted list is non-empty, so an empty
                // response leaves the previous destinations in place.
                if (list.size() > 0) {
                    Sql sql = SqlFactory.makeSql(Destination.class, "delete from destination ");
                    mDbExecutor.execute(sql);
                }

                mDbExecutor.insertAll(list);

            }

            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void onEndDoNext() {

            }
        });

        Map<String, String> parms = new HashMap<>();
        destinationAsyncTask.setURL(router.getDESTINATION());
        destinationAsyncTask.execute(parms);
    }

    /**
     * Downloads the site list into the local siteinfo table, with the same rule as destinations:
     * it deletes only when rows arrived, then inserts.
     */
    public void initSite() {
        AbsHttpAsyncTask sitesAsyncTask = new SiteAsyncTask<List<SiteInfo>>(new AbsHttpCallback<List<SiteInfo>>(this) {

            @Override
            public void onSuccess(JGFilter<List<SiteInfo>> data) {
                List<SiteInfo> list = data.getData();
                if (list.size() > 0) {
                    Sql sql = SqlFactory.makeSql(SiteInfo.class, "delete from siteinfo ");
                    mDbExecutor.execute(sql);
                }
                mDbExecutor.insertAll(list);
            }

            @Override
            public void onException(int msgCode, String msg) {
                super.onException(msgCode, msg);
                // A timeout is detected by an exact match on the message text. On the first
                // timeout, JGConfig.isStandbyIp is set to 1 and the whole initDataFromUrl sequence
                // runs again. Once the flag is already 1, the same text is posted on the default
                // EventBus instead.
                if (msg.equals("连接超时")) {
                    if (JGConfig.isStandbyIp == 1) {
                        EventBus.getDefault().post("连接超时");
                    } else {
                        // The flag is static and is not reset in this class, so within one process
                        // this retry happens at most once.
                        JGConfig.isStandbyIp = 1;
                        toast("连接超时，切换备用域名");
                        initDataFromUrl();
                    }
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void onEndDoNext() {

            }
        });

        Map<String, String> parms = new HashMap<>();
        sitesAsyncTask.setURL(router.getINIT_SITE());
        sitesAsyncTask.execute(parms);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Stores the bill-number rules from the shared-settings URL in preferences.
     */
    private void downLoadBillcodeRule() {
        AbsHttpAsyncTask task = new BillcodeRuleAsyncTask<BillRuleEntity>(new AbsHttpCallback<BillRuleEntity>(HomeActivity.this) {

            @Override
            public void onException(int msgCode, String msg) {
                super.onException(msgCode, msg);
            }

            @Override
            public void onSuccess(JGFilter<BillRuleEntity> data) {
                SharedPreferences.Editor e = getEditor();
                // The || chain stops at the first commit that returns false, so later keys keep
                // their old values and one toast is shown. BILLCODE_RULE and ALL_BILLCODE_RULE
                // both get getAllBill. All puts share one editor, so each commit also writes any
                // puts made before it.
                if (!e.putString(JGConfig.BILLCODE_RULE, data.getData().getAllBill()).commit()
                        || !e.putString(JGConfig.SUB_BILLCODE_RULE, data.getData().getSubBill()).commit()
                        || !e.putString(JGConfig.MAIN_BILLCODE_RULE, data.getData().getMainBill()).commit()
                        || !e.putString(JGConfig.RETURN_BILLCODE_RULE, data.getData().getReturnBill()).commit()
                        || !e.putString(JGConfig.OTHER_BILLCODE_RULE, data.getData().getAppOtherBill()).commit()
                        || !e.putString(JGConfig.ALL_BILLCODE_RULE, data.getData().getAllBill()).commit()) {
                    toast("单号规则更新异常");
                    return;
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {
                // The server answered without data, so the rules already stored stay unchanged.
                toast("服务器返回单号规则异常");
            }

            @Override
            public void onEndDoNext() {

            }

        });

        task.setURL(router.initShare());
        task.execute(new HashMap<String, String>());
    }

    /**
     * Shows the scan tab at start-up; changeText is not called here, so the tab colours keep
     * whatever the layout sets.
     */
    private void initFragment() {
        fragmentManager = getFragmentManager();
        scanFragment = new ScanHomeFragment();
        switchContent(scanFragment);
    }

    private void initView() {
        tvScan = (TextView) findViewById(R.id.fra_tv_scan);
        tvSearch = (TextView) findViewById(R.id.fra_tv_search);
        tvSetting = (TextView) findViewById(R.id.fra_tv_setting);
        tvScan.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
    }


    /**
     * fragment tracks the fragment on screen. The first call only adds, since there is nothing to
     * hide yet; later calls hide the current fragment and then either add the target or show it if
     * it was added earlier. Because fragments are hidden rather than replaced, each keeps its
     * views and state across tab switches. Passing the fragment already shown does nothing.
     */
    public void switchContent(Fragment to) {
        if (fragment != to) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) {  // 先判断是否被add过
                if (fragment == null) {
                    transaction.add(R.id.fragment_content, to).commit();
                } else {
                    transaction.hide(fragment).add(R.id.fragment_content, to).commit(); // 隐藏当前的Fragment，add下一个到
                }
            } else {
                transaction.hide(fragment).show(to).commit(); // 隐藏当前的Fragment，显示下一个
            }
            // The field is updated right after commit, which only schedules the transaction, so it
            // names the fragment that will be visible once the transaction runs.
            fragment = to;
        }
    }


    /**
     * Each tab's fragment is created the first time it is needed and then reused, so switchContent
     * can show the existing instance instead of adding a second one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fra_tv_scan:
                if (scanFragment == null) {
                    scanFragment = new ScanHomeFragment();
                }
                switchContent(scanFragment);
                changeText(0);
                break;
            case R.id.fra_tv_search:
                if (searchFragment == null)
                    searchFragment = new SearchFragment();
                switchContent(searchFragment);
                changeText(1);
                break;
            case R.id.fra_tv_setting:
                if (settingFragment == null)
                    settingFragment = new SettingFragment();
                switchContent(settingFragment);
                changeText(2);
                break;
        }

    }

    /**
     * Sets all three tabs to grey and then marks the chosen one blue; an index other than 0, 1 or
     * 2 leaves every tab grey.
     */
    private void changeText(int index) {
        tvScan.setTextColor(Color.parseColor("#666666"));
        tvSearch.setTextColor(Color.parseColor("#666666"));
        tvSetting.setTextColor(Color.parseColor("#666666"));
        switch (index) {
            case 0:
                tvScan.setTextColor(Color.parseColor("#208CE7"));
                break;
            case 1:
                tvSearch.setTextColor(Color.parseColor("#208CE7"));
                break;
            case 2:
                tvSetting.setTextColor(Color.parseColor("#208CE7"));
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so Back and Menu never reach the framework and cannot
        // close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//拦截返回键
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {//拦截系统菜单
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Undoes what onCreate and the downloads started: it unregisters the version receiver,
     * disposes both tickers so no further logins or clock writes happen, sets
     * LoginActivity.QuitLogin, and passes an empty string to macControl.updateMac.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (versionReceiver != null) {
            unregisterReceiver(versionReceiver);
        }
        if (loopLoginDisposable != null) {
            loopLoginDisposable.dispose();
        }
        if (loopServerDateDisposable != null) {
            loopServerDateDisposable.dispose();
        }
        LoginActivity.QuitLogin = true;
        macControl.updateMac("");

    }

    /**
     * Callbacks required by MacControl.MacLinstner; both are empty, so MAC results cause no action
     * on this screen.
     */
    @Override
    public void macSuccess() {

    }

    @Override
    public void macFail(String error) {

    }
}
