/*
 * Runs a barcode-scanning screen that turns each decoded waybill number into a locally saved scan
 * record, choosing the kind of record from the type carried in the ZxingTrans extra. ScannerView
 * passes every result to onDecodeCompletion, which normalizes the code and checks it against the
 * inherited bill-number rules. For some types it first runs a remote SQL lookup (previous site,
 * dispatch direction, delivery record or settlement weight) before anything is stored.
 * saveZxingToDB builds the record, hands it to an inherited save method and queues a restart of
 * decoding, while the nofity…Success overrides append a numbered row for each reported record. The
 * shared zt object carries the scan settings and the current waybill between these steps, and
 * rejections and saves resume scanning by posting to duoScanHandler with a 2000 ms delay.
 */
package com.bralaren.pinanda.qrscan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.refactor.lib.colordialog.PromptDialog;

import com.google.zxing.BarcodeFormat;
import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseScanActivity;
import com.bralaren.pinanda.activity.ZXingBlankActivity;
import com.bralaren.pinanda.async.QryCurAndCloseMoneyAsyncTask;
import com.bralaren.pinanda.async.QryDispComeTask;
import com.bralaren.pinanda.async.QrytabAddressLibraryAsyncTask;
import com.bralaren.pinanda.entity.BigDaojian;
import com.bralaren.pinanda.entity.CurAndCloseMoneyBean;
import com.bralaren.pinanda.entity.DaoPaijian;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.ErrDaojian;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.FastDaojian;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.Liuche;
import com.bralaren.pinanda.entity.Paijian;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.QryDispCome;
import com.bralaren.pinanda.entity.Shoujian;
import com.bralaren.pinanda.entity.TabAddressLibraryEntity;
import com.bralaren.pinanda.entity.ThreeKgDaojian;
import com.bralaren.pinanda.entity.Xieche;
import com.bralaren.pinanda.entity.Zhuangche;
import com.bralaren.pinanda.entity.ZxingTrans;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.qrscan.decoding.InactivityTimer;
import com.bralaren.pinanda.scan.OnDecodeCompletionListener;
import com.bralaren.pinanda.scan.ScannerView;
import com.bralaren.pinanda.scan.decoding.CaptureActivityHandler;
import com.bralaren.pinanda.utils.BitmapTools;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.SoundManager;
import com.bralaren.pinanda.utils.ZtdDBUtils;
import com.bralaren.pinanda.utils.takepicture.TakePicture;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The bill-number rule checks, the saveWaybill… methods, getSP, getLoginUser, toast, router and
 * blScanNext are not declared here, so they come from BaseScanActivity. Implementing
 * OnDecodeCompletionListener is what lets ScannerView hand decoded text to this activity.
 */
public class NewMipcaActivityCapture extends BaseScanActivity implements OnDecodeCompletionListener {
    /**
     * Mirrors the torch state so the single light button can toggle it. onPause resets it to false
     * because pausing the scanner view leaves the light off.
     */
    private boolean isOpenLight = false;
    private static final String TAG = NewMipcaActivityCapture.class.getSimpleName();
    /**
     * Request code 3; onActivityResult matches it to read the picked image list under the
     * "select_result" extra.
     */
    private static final int REQUEST_CODE=0x03;
    private String characterSet;
    private SoundManager sm;
    private List<String> billList;
    private ArrayAdapter<String> adapter;
    private Button btn_light;
    private MediaPlayer mediaPlayer;
    boolean playBeep=true;
    private boolean vibrate;
    private CaptureActivityHandler handler;
    private ZxingTrans zt;
    private ListView mListView;
    private String imagePath;
    /**
     * 1-based row counter shown before each waybill in the list. Each append increments it, so
     * with two saved scans the next row starts with "3".
     */
    private int position=1;//列表中的序号
    private static final long VIBRATE_DURATION = 200L;
    private static final float BEEP_VOLUME = 0.10f;
    private InactivityTimer inactivityTimer;
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private AlertDialog.Builder normalDialog2;
    /**
     * Holds the IS_OFFLINE_LOGIN preference, read with a default of true, so an absent key counts
     * as offline. When false, types 1, 18 and 19 take the server-checked branches. When true they
     * fall back to local checks only.
     */
    private boolean aLoginBoolean;
    private ScannerView scannerView;


    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before the content view is set, so this call
        // comes ahead of setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing_capture);
        aLoginBoolean = getSP().getBoolean(JGConfig.IS_OFFLINE_LOGIN,true);
        // Must run before initView and the scanner setup because the decode path reads zt. If the
        // extra is missing, the activity is told to finish.
        readZxingTrans();
        initView();
        inactivityTimer = new InactivityTimer(this);
        sm=SoundManager.getInstance(this);
        scannerView = (ScannerView)findViewById(R.id.scannerView);
        // Registers this activity as the decode listener, so every scan lands in
        // onDecodeCompletion.
        scannerView.setOnDecodeListener(this);
        initBeepSound();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.list_zxing_waybill);
        btn_light = (Button)findViewById(R.id.btn_light);
        billList = new ArrayList<String>();
        adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,billList);
        mListView.setAdapter(adapter);
        // The button label flips between the two texts to show the action the next tap will
        // perform, not the current light state.
        btn_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (isOpenLight){
                   isOpenLight =false;
                   btn_light.setText("开灯");
                   scannerView.turnLightOff();
               }else {
                   isOpenLight=true;
                   btn_light.setText("关灯");
                   scannerView.turnLightOn();
               }
            }
        });
    }

    private void readZxingTrans() {
        Intent intent = getIntent();
        // The caller must put a serializable ZxingTrans under the "zxing_trans" key. Its type
        // field selects the whole scan flow below.
        zt = (ZxingTrans)intent.getSerializableExtra("zxing_trans");
        // A missing extra leaves zt null. That would break every later zt access, so the screen
        // shows a start-up error toast and closes.
        if (zt==null){
            Toast.makeText(this,"启动扫描出错",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * The beep only plays when a MediaPlayer has been assigned, and the vibration only when the
     * vibrate flag is true. Both are checked separately.
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for VIBRATE_DURATION, which is 200 ms.
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }


    /**
     * Handler scan result
     *
     * @param format
     * @param result
     * @param barcode
     */

    @Override
    public void onDecodeCompletion(String format, String result, Bitmap barcode) {
        // Tells the inactivity timer that a scan happened, so its idle countdown starts over.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        // An empty decode result plays the failure sound and closes the screen instead of
        // restarting the preview.
        if (result.equals("")) {
            sm.playFailureSound();
            Toast.makeText(NewMipcaActivityCapture.this, "Scan failed!", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Log.i(TAG,"扫描到:"+result);
            // Dispatches on the scan type from zt. Each branch either rejects with a toast and a
            // delayed restart, or reaches saveZxingToDB directly or through a remote lookup. Types
            // not listed here fall through without saving or restarting.
            switch (zt.getType()){
                case 1:
                    // The raw result is stored before validation because noLoginScan,
                    // checkScanSend and saveZxingToDB all read the waybill from zt, not from the
                    // parameter.
                    zt.setWaybill(result);
                    //判断是否是中心
                    if (checkMainBillRule(result)||checkSubBillRule(result)|checkReturnBill(result)||checkZhuanDanRule(result)){
                        SharedPreferences sp = getSharedPreferences(JGConfig.SP_NAME,MODE_PRIVATE);
                        // The site type comes from the JGConfig.SP_NAME preferences file, with an
                        // empty default. An empty value never contains 中心, so the site is then
                        // treated as a non-center.
                        String siteType = sp.getString(JGConfig.SITE_TYPE,"");
                        // Online login at a 中心 (center) site: the server direction check runs when
                        // IS_FAJIAN_CHECK is 1, its default; any other value uses the local
                        // channel check. Offline login at a center always uses the local check.
                        // Non-center sites save straight away in both modes.
                        if (!aLoginBoolean){
                            if (siteType.contains("中心")){
                                if (getSP().getInt(JGConfig.IS_FAJIAN_CHECK,1)==1){
                                    checkScanSend(result);
                                }else {
                                    noLoginScan();
                                }
                            }else {
                                saveZxingToDB(zt);
                            }

                        }else {
                            if (siteType.contains("中心")){
                                noLoginScan();
                            }else {
                                saveZxingToDB(zt);
                            }

                        }
                    }else {
                        sm.playqrCodeSound();
                        toast("单号规则错误");
                        // Waits 2000 ms so the error toast stays readable before decoding
                        // restarts.
                        duoScanHandler.sendEmptyMessageDelayed(0,2000);
                    }
                    break;
                case 2:
                    zt.setWaybill(result);
                    matchMainAndSubAndReturnAndZhuanDan(result);
                    break;
                case 3:
                   // An 18-character code is cut to its first 9 characters before validation. For
                   // example, "123456789ABCDEFGHI" becomes "123456789", which is then tested
                   // against the main, sub, return and tray rules.
                   if (result.length()==18){
                       result = result.substring(0,9);
                   }
                    zt.setWaybill(result);
                    matchMainAndSubAndReturnAndTuoPan(result);
                    break;
                case 4:
                    zt.setWaybill(result);
                    matchMainAndSub(result);
                    break;
                // Types 4, 5 and 6 accept only the main and sub bill rules and share
                // matchMainAndSub. Only saveZxingToDB tells them apart.
                case 5:
                    zt.setWaybill(result);
                    matchMainAndSub(result);
               break;
                case 6:
                    zt.setWaybill(result);
                    matchMainAndSub(result);
                   break;
                case 7:
                    //处理长单号
                    if (result.length()==18){
                        result = result.substring(0,9);
                    }else if (result.length()==16){
                        String s = result.substring(0, 12);
                        // The regex test runs first, so Long.parseLong only ever sees twelve
                        // digits and cannot throw a NumberFormatException.
                        if (s.matches("\\d{12}")&&Long.parseLong(s)>=700000000000L&&Long.parseLong(s)<=749999999999L){
                            result="JYM"+s;
                        }
                    }
                    // This type only accepts the main bill rule. zt's waybill is not set here;
                    // qryDispCome sets it to the normalized code once the server answers.
                    if (checkMainBillRule(result)){
                        qryDispCome(result);
                    }else {
                        toast("签收单号规则错误");
                        duoScanHandler.sendEmptyMessageDelayed(0,2000);
                    }
                    break;
                case 8:
                    zt.setWaybill(result);
                    // Codes passing the main, sub or return rule go straight to the camera. The
                    // record is saved only after the photo comes back through onActivityResult.
                    if (checkMainBillRule(result)||checkSubBillRule(result)|checkReturnBill(result)){
                        takePicShoujian();
                    }else {
                        sm.playqrCodeSound();
                        toast("单号规则错误");
                        duoScanHandler.sendEmptyMessageDelayed(0,2000);
                    }
                    break;
                case 9:
                    zt.setWaybill(result);
                    matchMainAndSubAndReturn(result);
                    break;
                // Types 16 and 20 share one validator and differ only in the entity that
                // saveZxingToDB builds.
                case 16:
                case 20:
                    zt.setWaybill(result);
                    matchMainAndSubAndReturnAndZhuanDan(result);
                    break;
                case 17:
                    zt.setWaybill(result);
                    if (checkMainBillRule(result)||checkSubBillRule(result)|checkReturnBill(result)||checkZhuanDanRule(result)){
                        // After validation, type 17 looks up the bill's previous site before
                        // saving, so the stored record carries a pre-site.
                        qryPreSiteData(result);
                    }else {
                        sm.playqrCodeSound();
                        toast("单号规则错误");
                        duoScanHandler.sendEmptyMessageDelayed(0,2000);
                    }
                    break;
                case 18:
                case 19:
                    // With online login, the settlement weight decides whether the code may be
                    // scanned under type 18 or 19. Offline, only the bill-number rules are
                    // checked.
                    if (!aLoginBoolean){
                        checkBillWeight(result);//判断单号的重量和扫描使用的功能
                    }else {
                        zt.setWaybill(result);
                        matchMainAndSubAndReturnAndZhuanDan(result);
                    }
                    break;
            }
        }
    }
    /**
     * Checks channel against the waybill rules without a server call. Channel "3" needs a code
     * matching checkSWKdRule, channel "4" needs one matching checkSWKyRule, and channel "5" always
     * saves. Any other channel is rejected if the code matches either rule. For example, channel
     * "1" with a code that passes checkSWKdRule shows message 1. Channel must be non-null, since
     * equals is called on it.
     */
    private void noLoginScan(){
        if (zt.getChannel().equals("3") &&!checkSWKdRule(zt.getWaybill())){
            showWrong(3);
        }else if (zt.getChannel().equals("4")&&!checkSWKyRule(zt.getWaybill())){
                showWrong(4);
        }else if(zt.getChannel().equals("5")){
            saveZxingToDB(zt);
        }else  if ((!zt.getChannel().equals("3")&&!zt.getChannel().equals("4")&&!zt.getChannel().equals("5"))&&(checkSWKdRule(zt.getWaybill())||checkSWKyRule(zt.getWaybill()))){
            showWrong(1);
        }else{
            saveZxingToDB(zt);
        }
    }

    // 单号拼进SQL前转义单引号
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Finds the bill's previous site in two stages. This query reads tab_bill joined to its send
     * scans. If it returns no rows or a null-data response, qryPreSiteDataToProvide tries the
     * provide table. Either path ends in saveZxingToDB when the lookup succeeds.
     */
    private  void qryPreSiteData(String billcode){
        CommonAbsHttpAsyncTask<List<TabAddressLibraryEntity>> mTask = new QrytabAddressLibraryAsyncTask<List<TabAddressLibraryEntity>>(new AbsHttpCallback<List<TabAddressLibraryEntity>>(this) {
            @Override
            public void onSuccess(JGFilter<List<TabAddressLibraryEntity>> jgFilter) {
                if (jgFilter.getDATABASE()!=null&&jgFilter.getDATABASE().size()>0){
                    List<TabAddressLibraryEntity> database = jgFilter.getDATABASE();
                    if (database!=null&&database.size()>0){
                        TabAddressLibraryEntity tabAddressLibraryEntity =  database.get(0);
                        // 记录单号位置的信息
                        if (!tabAddressLibraryEntity.getSCAN_SITE_CODE().equals("")){
                            zt.setPreSite(tabAddressLibraryEntity.getSCAN_SITE());
                            zt.setPreSiteCode(tabAddressLibraryEntity.getSCAN_SITE_CODE());
                        }else{
                            zt.setPreSite(tabAddressLibraryEntity.getSEND_SITE());
                            zt.setPreSiteCode(tabAddressLibraryEntity.getSEND_SITE_CODE());
                        }
                        saveZxingToDB(zt);
                    }else{
                        qryPreSiteDataToProvide(billcode);
                    }
                }else {
                    qryPreSiteDataToProvide(billcode);
                }
            }

            @Override
            public void onSuccessDataNull(String s) {
                qryPreSiteDataToProvide(billcode);
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
                // Only the first ErrorBean is parsed, so the error list must be non-empty.
                // Scanning restarts only when the parsed message is non-empty. An empty message
                // leaves the preview stopped.
                String errorMsg = ZtdDBUtils.psrseDataAccessException(list.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)){
                    toast(errorMsg);
                    duoScanHandler.sendEmptyMessageDelayed(0,2000);
                }
            }

            @Override
            public void onBusiError(int status, String msg) {
                super.onBusiError(status, msg);
                // A business error still queues the 2000 ms restart so the operator can scan the
                // next item.
                duoScanHandler.sendEmptyMessageDelayed(0,2000);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();

            }
        });
        List<Map<String, String>> SQL_mapList = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        // The left join keeps the tab_bill row even when no send scan exists, so the send-site
        // columns can still supply the pre-site.
        params.put("SQL", "select t.send_site, t.send_site_code, s.scan_Site, s.scan_site_code\n" +
                "  from tab_bill t\n" +
                "  left join Tab_Scan_Send s\n" +
                "    on s.bill_code = t.bill_code\n" +
                " where t.bill_code = '" + escapeSql(billcode) +"'\n"+
                " order by s.scan_date desc");
        SQL_mapList.add(params);
        Map<String, Object> param = new HashMap<>();
        // The server request body is the JSON {"DATABASE_QRY":[{"SQL":...}]} produced by Gson. It
        // is sent with the qryDATABASE_INTERFACE method name, which is why execute gets only an
        // empty map.
        param.put("DATABASE_QRY", SQL_mapList);
        mTask.setParms(GsonTools.getGson().toJson(param), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE),0);
        mTask.execute(new HashMap<String, String>());
    }
    /**
     * Fallback lookup against tab_bill_provide1. Unlike the first stage, a successful response
     * always saves. The pre-site fields are filled only when a row comes back; otherwise zt keeps
     * whatever pre-site it already had.
     */
    private  void qryPreSiteDataToProvide(String billcode){
        CommonAbsHttpAsyncTask<List<TabAddressLibraryEntity>> mTask = new QrytabAddressLibraryAsyncTask<List<TabAddressLibraryEntity>>(new AbsHttpCallback<List<TabAddressLibraryEntity>>(this) {
            @Override
            public void onSuccess(JGFilter<List<TabAddressLibraryEntity>> jgFilter) {
                if (jgFilter.getDATABASE()!=null&&jgFilter.getDATABASE().size()>0){
                    List<TabAddressLibraryEntity> database = jgFilter.getDATABASE();
                    if (database!=null&&database.size()>0){
                        TabAddressLibraryEntity tabAddressLibraryEntity =  database.get(0);
                        // 记录单号位置的信息
                        zt.setPreSite(tabAddressLibraryEntity.getSCAN_SITE());
                        zt.setPreSiteCode(tabAddressLibraryEntity.getSCAN_SITE_CODE());
                        saveZxingToDB(zt);
                    }else{
                        saveZxingToDB(zt);
                    }
                }else {
                    saveZxingToDB(zt);
                }
                Log.e("info", "onSuccess: ");
            }

            @Override
            public void onSuccessDataNull(String s) {
                // 保存数据到本地
                saveZxingToDB(zt);

            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
                String errorMsg = ZtdDBUtils.psrseDataAccessException(list.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)){
                    toast(errorMsg);
                    duoScanHandler.sendEmptyMessageDelayed(0,2000);
                }
            }

            @Override
            public void onBusiError(int status, String msg) {
                super.onBusiError(status, msg);
                duoScanHandler.sendEmptyMessageDelayed(0,2000);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();

            }
        });
        List<Map<String, String>> SQL_mapList = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        // The aliases let this query reuse TabAddressLibraryEntity, whose SCAN_SITE getters are
        // read in onSuccess.
        params.put("SQL", "select t.use_site as scan_Site, t.use_site_code as scan_Site_code\n" +
                "  from tab_bill_provide1 t\n" +
                " where t.bill_code = '" + escapeSql(billcode)+ "'");
        SQL_mapList.add(params);
        Map<String, Object> param = new HashMap<>();
        param.put("DATABASE_QRY", SQL_mapList);
        mTask.setParms(GsonTools.getGson().toJson(param), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE),0);
        mTask.execute(new HashMap<String, String>());
    }

    /**
     * 主单或子单规则通过时保存
     */
    private void matchMainAndSub(String billcode) {
        if (checkMainBillRule(billcode)||checkSubBillRule(billcode)){
            saveZxingToDB(zt);
        }else{
            sm.playqrCodeSound();
            toast("单号规则错误");
            duoScanHandler.sendEmptyMessageDelayed(0,2000);
        }
    }
    private void matchMainAndSubAndReturn(String billcode) {
        // Accepts the main, sub or return bill rules. Used by type 9.
        if (checkMainBillRule(billcode)||checkSubBillRule(billcode)|checkReturnBill(billcode)){
            saveZxingToDB(zt);
        }else{
            sm.playqrCodeSound();
            toast("单号规则错误");
            duoScanHandler.sendEmptyMessageDelayed(0,2000);
        }
    }
    private void matchMainAndSubAndReturnAndZhuanDan(String billcode) {
        // Accepts the main, sub, return or transfer rules. Used by types 2, 16, 20 and the
        // weight-checked 18 and 19.
        if (checkMainBillRule(billcode)||checkSubBillRule(billcode)|checkReturnBill(billcode)||checkZhuanDanRule(billcode)){
            saveZxingToDB(zt);
        }else{
            sm.playqrCodeSound();
            toast("单号规则错误");
            duoScanHandler.sendEmptyMessageDelayed(0,2000);
        }
    }
    private void matchMainAndSubAndReturnAndTuoPan(String billcode) {
        // Accepts the main, sub, return or tray rules. Used by type 3 after its 18-character
        // truncation.
        if (checkMainBillRule(billcode)||checkSubBillRule(billcode)|checkReturnBill(billcode)||checkTuoPanRule(billcode)){
            saveZxingToDB(zt);
        }else{
            sm.playqrCodeSound();
            toast("单号规则错误");
            duoScanHandler.sendEmptyMessageDelayed(0,2000);
        }
    }

   //在线查询单号数据库
    private void qryDispCome(final String billcode) {
        QryDispComeTask<QryDispCome> task = new QryDispComeTask<QryDispCome>(new AbsHttpCallback<QryDispCome>(this) {
            @Override
            public void onSuccess(JGFilter<QryDispCome> jgFilter) {
                // The normalized code (for example, with the "JYM" prefix) becomes the waybill
                // here, which is why case 7 does not set it. With isPicture set, the save waits
                // for the photo; otherwise it happens now.
                zt.setWaybill(billcode);
                if (zt.isPicture()){
                    takePic();
                }else{
                    saveZxingToDB(zt);
                }
            }
            @Override
            public void onSuccessDataNull(String msg) {
                zt.setWaybill(billcode);
                if (zt.isPicture()){
                    takePic();
                }else{
                    saveZxingToDB(zt);
                }
            }
            @Override
            public void onEndDoNext() {

            }
            @Override
            public void onException(int type, String msg) {
                super.onException(type, msg);
            }

            @Override
            public void onBusiError(int status, String msg) {
                super.onBusiError(status, msg);
                duoScanHandler.sendEmptyMessageDelayed(0,2000);
            }
        });
        // The URL comes from the inherited router, and the code is sent as the billCode form
        // parameter.
        task.setURL(router.qryDispCome());
        Map<String,String> map = new HashMap<>();
        map.put("billCode",billcode);
        task.execute(map);
    }
    /**
     * Online direction check for type 1 at center sites. The bill is looked up by main or sub
     * code. Channel rules run first, then the chosen next site is compared with the bill's
     * dispatch, underling, send and register site codes. A mismatch opens showNormalDialog3
     * instead of saving.
     */
    private void checkScanSend(final String billcode) {
        CommonAbsHttpAsyncTask<List<CurAndCloseMoneyBean>> mTask = new QryCurAndCloseMoneyAsyncTask<List<CurAndCloseMoneyBean>>(new AbsHttpCallback<List<CurAndCloseMoneyBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> jgFilter) {
               if (jgFilter.getDATABASE()!=null&&jgFilter.getDATABASE().size()>0){
                   CurAndCloseMoneyBean curAndCloseMoneyBean = jgFilter.getDATABASE().get(0);
                   // For type 1, zt's preSiteCode holds the code of the chosen next site:
                   // saveZxingToDB copies it into the record's next-site code, and the dialogs
                   // overwrite it when the operator picks the dispatch site.
                   String preSiteCode = zt.getPreSiteCode();
                   String nextSite = zt.getNextSite();
                   String dispatchSiteCode = curAndCloseMoneyBean.getDISPATCH_SITE_CODE();
                   String dispatchUnderlingSiteCode = curAndCloseMoneyBean.getDISPATCH_UNDERLING_SITE_CODE();
                   String sendSiteCode = curAndCloseMoneyBean.getSEND_SITE_CODE();
                   String sendSite = curAndCloseMoneyBean.getSEND_SITE();
                   String dispatchSite = curAndCloseMoneyBean.getDISPATCH_SITE();
                   String REGISTER_SITE_CODE = curAndCloseMoneyBean.getREGISTER_SITE_CODE();
                   Log.i("zs1","zt.getChannel()="+zt.getChannel()+",bean.getBL_YUNDA()="+curAndCloseMoneyBean.getBL_YUNDA());
                   //判断方向是否能发
                   if (zt.getChannel().equals("2")&&curAndCloseMoneyBean.getBL_YUNDA()==0){
                        showWrong(2);
                     return;
                   }else if (zt.getChannel().equals("3")){
                        if (!checkSWKdRule(zt.getWaybill())){
                            showWrong(3);
                            return;
                        }
                   }else if(zt.getChannel().equals("4")){
                        if (!checkSWKyRule(zt.getWaybill())){
                            showWrong(4);
                            return;
                        }
                   }else if (zt.getChannel().equals("5")&&!(curAndCloseMoneyBean.getDESTINATION().equals("香港")||curAndCloseMoneyBean.getDESTINATION().equals("澳门")||curAndCloseMoneyBean.getDESTINATION().equals("台湾"))){
                       showWrong(5);
                       return;
                   }else if (zt.getChannel().equals("1")&&(checkSWKdRule(zt.getWaybill())||checkSWKyRule(zt.getWaybill())||curAndCloseMoneyBean.getDESTINATION().equals("香港")||curAndCloseMoneyBean.getDESTINATION().equals("澳门")||curAndCloseMoneyBean.getDESTINATION().equals("台湾"))){
                       showWrong(1);
                       return;
                   }

                   // A next-site name containing 中心, or a previous-site code that checkGanXian
                   // accepts, skips the direction comparison and saves at once.
                   if (nextSite.contains("中心")||checkGanXian(preSiteCode)){//到站为中心或干线，直接保存
                      saveZxingToDB(zt);
                   }else {
                       // Passing needs an equal match with any one of four site codes. For
                       // example, if the chosen next-site code equals the bill's send site code,
                       // the scan saves. If none match, the operator must decide in the dialog.
                       if (dispatchSiteCode.equals(preSiteCode)||dispatchUnderlingSiteCode.equals(preSiteCode)||sendSiteCode.equals(preSiteCode)||REGISTER_SITE_CODE.equals(preSiteCode)){

                           saveZxingToDB(zt);
                       }else {
                           String s = "<font color = '#FF0000'>！错扫提示：该票正确应该发往<big>【" + dispatchSite + "】</big>注意是否错扫！</font>";
                           Spanned spanned;
                           // Html.fromHtml(String, int) exists from API 24. Older devices fall
                           // back to the one-argument form, and this split recurs wherever HTML
                           // text is built in this class.
                           if (android.os.Build.VERSION.SDK_INT >= 24) {
                               spanned = Html.fromHtml(s,0);
                           } else {
                               spanned = Html.fromHtml(s);
                           }
                           showNormalDialog3(spanned,dispatchSiteCode,dispatchSite);
                       }
                   }
               }else {
                   // A bill the query cannot find is saved without any direction or channel check.
                   saveZxingToDB(zt);
               }
            }

            @Override
            public void onSuccessDataNull(String s) {
                saveZxingToDB(zt);
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
                // Here a parsed error only shows a toast. Unlike the other lookups, no restart is
                // queued in this callback.
                String errorMsg = ZtdDBUtils.psrseDataAccessException(list.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)){
                    toast(errorMsg);
                }
            }

            @Override
            public void onBusiError(int status, String msg) {
                super.onBusiError(status, msg);
                duoScanHandler.sendEmptyMessageDelayed(0,2000);
            }
        });
        List<Map<String,String>> SQL_mapList = new ArrayList<>();
        Map<String,String> params = new HashMap<>();
        // The UNION ALL first returns rows where the code is a main bill, then rows whose sub code
        // matches. get(0) therefore prefers the main-bill row. bl_return counts the tab_problem
        // rows of one problem type for that bill. The escaped code fills both %s slots.
        params.put("SQL", String.format("select t.BL_YUNDA,t.DESTINATION,t.dispatch_site_code,\n" +
                "       t.DISPATCH_SITE,        t.dispatch_underling_site_code,\n" +
                "       t.SEND_SITE,\n"+
                "       t.send_site_code,t.REGISTER_SITE_CODE,\n"+
                "       (select count(1)\n" +
                "          from tab_problem p\n" +
                "         where p.type = '退件'\n" +
                "           and p.bill_code = t.bill_code) as bl_return\n" +
                "  from tab_bill t\n" +
                " where t.bill_code = '%s'\n" +
                " union all(select t.BL_YUNDA,t.DESTINATION,t.dispatch_site_code,\n" +
                "       t.DISPATCH_SITE,        t.dispatch_underling_site_code,\n" +
                "       t.SEND_SITE,\n"+
                "       t.send_site_code,t.REGISTER_SITE_CODE,\n"+
                "       (select count(1)\n" +
                "          from tab_problem p\n" +
                "         where p.type = '退件'\n" +
                "           and p.bill_code = t.bill_code) as bl_return\n" +
                "  from tab_bill t\n" +
                " where t.bill_code in(select bill_code from tab_bill_sub where bill_code_sub='%s'))",escapeSql(billcode),escapeSql(billcode)));
        SQL_mapList.add(params);
        Map<String, Object> param = new HashMap<>();
        param.put("DATABASE_QRY", SQL_mapList);
        mTask.setParms(GsonTools.getGson().toJson(param), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE),0);
        mTask.execute(new HashMap<String, String>());
    }

    /**
     * Maps a reason number to an HTML message: 2, 3, 4 and 5 each have their own text, and any
     * other value, including 1, uses the last one. Scanning resumes only after the operator taps
     * OK, plus the 2000 ms delay.
     */
    private void showWrong(int i){
        sm.playFailureSound();
        String s;
        if (i==2){
            s = "<font color = '#FF0000'><big>单号" +zt.getWaybill()+"是示例快运省内单号，禁止发往韵达与港台！需要拦截发往省内站点！</big></font>";
        }else if (i==3){
            s = "<font color = '#FF0000'><big>单号" +zt.getWaybill()+"不是省外快递单，不允许扫描！</big></font>";
        }else if (i==4){
            s = "<font color = '#FF0000'><big>单号" +zt.getWaybill()+"不是省外快运单，不允许扫描！</big></font>";
        }else if(i==5){
            s = "<font color = '#FF0000'><big>单号" +zt.getWaybill()+"不是港澳台单，不允许扫描！</big></font>";
        }else {
            s = "<font color = '#FF0000'><big>单号" +zt.getWaybill()+"是省外韵达单号，不允许发往省内，需要拦截！</big></font>";
        }
        Spanned spanned;
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            spanned = Html.fromHtml(s,0);
        } else {
            spanned = Html.fromHtml(s);
        }
        PromptDialog Pdialog = new PromptDialog(this);
        Pdialog.setDialogType(PromptDialog.DIALOG_TYPE_WRONG).
                setAnimationEnable(true)
                .setTitleText("WRong")
                .setContentText(spanned).setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                dialog.dismiss();
                // Dismissing first and then queuing the restart keeps the camera from decoding
                // while the error dialog is still on screen.
                duoScanHandler.sendEmptyMessageDelayed(0,2000);
            }
        }).show();
    }
    //收件拍照
    private void takePicShoujian(){
        File extPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File path = new File(extPath+"/Shoujian");
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // mkdirs creates every missing parent, so the first photo on a device sets up the folder.
        if (!path.exists()){
            path.mkdirs();
        }
        String staffCode = getLoginUser().getSiteCode() + "_" + getLoginUser().getEmpCode();
        //名字规则：站点编码_员工编码_单号.jpg
        String photoName = staffCode + "_" + zt.getWaybill() + ".jpg";
        imagePath = path.getAbsolutePath()+"/" + photoName;
        zt.setImagePath(imagePath);
        TakePicture.create(this)
                .setModel(path.getAbsolutePath(), photoName)
                .startCamera(0);
    }
    /**
     * Same file naming as takePicShoujian but in the "qianShou" folder. It is reached from the
     * type 7 flow when the scan settings ask for a picture.
     */
    private void takePic(){
        File extPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File path = new File(extPath+"/qianShou");
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!path.exists()){
            path.mkdirs();
        }
        String staffCode = getLoginUser().getSiteCode() + "_" + getLoginUser().getEmpCode();
        //名字规则：站点编码_员工编码_单号.jpg
        String photoName = staffCode + "_" + zt.getWaybill() + ".jpg";
        imagePath = path.getAbsolutePath()+"/" + photoName;
        zt.setImagePath(imagePath);
        TakePicture.create(this)
                .setModel(path.getAbsolutePath(), photoName)
                .startCamera(0);
    }

    /**
     * Fetches the SoundManager singleton that supplies the failure, error and code sounds used
     * throughout the class.
     */
    private void initBeepSound() {
        sm=SoundManager.getInstance(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The scanner view's camera follows the activity lifecycle: it resumes here and pauses in
        // onPause.
        scannerView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
       scannerView.onPause();
       // Pausing the scanner stops the light, so the flag and label go back to off to stay in
       // step.
       isOpenLight=false;
       btn_light.setText("开灯");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Field-initialized on the activity's creating thread, so its messages run on the UI thread.
     * dispatchMessage is overridden, so every message, whatever its what value, restarts preview
     * and decoding, but only once the scanner view has its capture handler.
     */
    Handler duoScanHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if(null!=scannerView.handler){
                scannerView.handler.restartPreviewAndDecode();
            }
        }
    };

    /**
     * 保存数据到本地,根据条件
     * @param zt
     */
    private void saveZxingToDB(ZxingTrans zt) {
        switch (zt.getType()){
            case 1://发件扫描
                Fajian fajian = new Fajian();
                // Channel "2" is stored as "1". Every other channel is stored unchanged.
                if (zt.getChannel().equals("2")){
                    fajian.setChannel("1");
                }else {
                    fajian.setChannel(zt.getChannel());
                }
                fajian.setNextSite(zt.getNextSite());
                // The record's next-site code comes from zt's preSiteCode, which is the field
                // showNormalDialog3 swaps when the operator sends the bill to its dispatch site.
                fajian.setNextSiteCode(zt.getPreSiteCode());
                // 保存当前日期的时间转换成指定格式的字符串，还有时间戳
                long currentTimeMillis = System.currentTimeMillis();
                String format = JGDateUtils.convertString(currentTimeMillis);
                int time = JGDateUtils.convertInt(currentTimeMillis);
                fajian.setDateTime(format);
                fajian.setTodayTime(time);
                // Scan type codes stored by this method: 2 for type 1; 3 for types 2, 16, 17, 18,
                // 19 and 20; 4 for types 3 and 9; 6 for type 4; 9 for type 5; 10 for type 6.
                fajian.setScanType(2);
                fajian.setShiftNum(zt.getShiftNum());
                fajian.setWaybill(zt.getWaybill());
                fajian.setTimeStamps(currentTimeMillis);
                fajian.setUnEffective(0);
                // 将工作人员，站点的信息设置进去
                fajian.setScanUserCode(getLoginUser().getEmpCode());
                fajian.setScanUserName(getLoginUser().getEmpName());
                fajian.setScanSite(getLoginUser().getSiteName());
                fajian.setScanSiteCode(getLoginUser().getSiteCode());
                saveWaybillFajian(fajian);
                break;
            case 2://到件扫描
                Daojian daojian = new Daojian();
                daojian.setChannel(zt.getChannel());
                // Type 2 copies the previous site and the user code from the scan settings along
                // with the channel.
                daojian.setPreSite(zt.getPreSite());
                daojian.setUserCode(zt.getUserCode());
                daojian.setPreSiteCode(zt.getPreSiteCode());
                // 保存当前日期的时间转换成指定格式的字符串，还有时间戳
                long currentTimeMillis1 = System.currentTimeMillis();
                String format1 = JGDateUtils.convertString(currentTimeMillis1);
                int time1 = JGDateUtils.convertInt(currentTimeMillis1);
                daojian.setDateTime(format1);
                daojian.setTodayTime(time1);
                daojian.setScanType(3);
                daojian.setShiftNum(zt.getShiftNum());
                daojian.setWaybill(zt.getWaybill());
                daojian.setTimeStamps(currentTimeMillis1);
                daojian.setUnEffective(0);
                daojian.setScanUserCode(getLoginUser().getEmpCode());
                daojian.setScanUserName(getLoginUser().getEmpName());
                daojian.setScanSite(getLoginUser().getSiteName());
                daojian.setScanSite(getLoginUser().getSiteName());
                daojian.setScanSiteCode(getLoginUser().getSiteCode());
                saveWaybillDaojian(daojian);
                break;
            case 3://派件扫描
                Paijian paijian = new Paijian();
                // Type 3 stores the salesman and the previous site from zt; it sets no shift
                // number.
                paijian.setSalesMan(zt.getSalesMan());
                // 保存当前日期的时间转换成指定格式的字符串，还有时间戳
                long currentTimeMillis2 = System.currentTimeMillis();
                String format2 = JGDateUtils.convertString(currentTimeMillis2);
                int time2 = JGDateUtils.convertInt(currentTimeMillis2);
                paijian.setDateTime(format2);
                paijian.setTodayTime(time2);
                // 扫描类型
                paijian.setScanType(4);
                paijian.setWaybill(zt.getWaybill());
                paijian.setTimeStamps(currentTimeMillis2);
                paijian.setUnEffective(0);
                paijian.setScanUserCode(getLoginUser().getEmpCode());
                paijian.setScanUserName(getLoginUser().getEmpName());
                paijian.setPreSiteCode(zt.getPreSiteCode());
                paijian.setPreSite(zt.getPreSite());
                paijian.setScanSite(getLoginUser().getSiteName());
                paijian.setScanSiteCode(getLoginUser().getSiteCode());
                saveWaybillPaijian(paijian);
                break;
            case 4://装车
                Zhuangche zhuangche = new Zhuangche();
                // Type 4 records the next site and load site with the shift number.
                zhuangche.setNextSite(zt.getNextSite());
                zhuangche.setLoadSite(zt.getLoadSite());
                zhuangche.setShiftNum(zt.getShiftNum());
                // 保存当前日期的时间转换成指定格式的字符串，还有时间戳
                long currentTimeMillis3 = System.currentTimeMillis();
                String format3 = JGDateUtils.convertString(currentTimeMillis3);
                int time3 = JGDateUtils.convertInt(currentTimeMillis3);
                zhuangche.setDateTime(format3);
                zhuangche.setTodayTime(time3);
                zhuangche.setScanType(6);
                zhuangche.setWaybill(zt.getWaybill());
                zhuangche.setTimeStamps(currentTimeMillis3);
                zhuangche.setUnEffective(0);
                zhuangche.setScanUserCode(getLoginUser().getEmpCode());
                zhuangche.setScanUserName(getLoginUser().getEmpName());
                zhuangche.setScanSite(getLoginUser().getSiteName());
                zhuangche.setScanSiteCode(getLoginUser().getSiteCode());
                saveWaybillZhuangChejian(zhuangche);
                break;
            case 5://卸车
                Xieche xieche = new Xieche();
                // Type 5 records the previous site and unload site.
                xieche.setPreSite(zt.getPreSite());
                xieche.setUnloadSite(zt.getUnLoadSite());
                xieche.setShiftNum(zt.getShiftNum());
                // 保存当前日期的时间转换成指定格式的字符串，还有时间戳
                long currentTimeMillis4 = System.currentTimeMillis();
                String format4 = JGDateUtils.convertString(currentTimeMillis4);
                int time4 = JGDateUtils.convertInt(currentTimeMillis4);
                xieche.setDateTime(format4);
                xieche.setTodayTime(time4);
                xieche.setScanType(9);
                xieche.setWaybill(zt.getWaybill());
                xieche.setTimeStamps(currentTimeMillis4);
                xieche.setUnEffective(0);
                xieche.setScanUserCode(getLoginUser().getEmpCode());
                xieche.setScanUserName(getLoginUser().getEmpName());
                xieche.setScanSite(getLoginUser().getSiteName());
                xieche.setScanSiteCode(getLoginUser().getSiteCode());
                saveWaybillXieChe(xieche);
                break;
            case 6://留车
                Liuche liuche = new Liuche();
                // Type 6 stores the leave-car value, reason and remark from zt.
                liuche.setLeaveCar(zt.getLeaveCar());
                liuche.setReason(zt.getReason());
                liuche.setRemark(zt.getRemark());
                // 保存当前日期的时间转换成指定格式的字符串，还有时间戳
                long currentTimeMillis5 = System.currentTimeMillis();
                String format5 = JGDateUtils.convertString(currentTimeMillis5);
                int time5 = JGDateUtils.convertInt(currentTimeMillis5);
                liuche.setDateTime(format5);
                liuche.setTodayTime(time5);
                liuche.setScanType(10);
                liuche.setWaybill(zt.getWaybill());
                liuche.setTimeStamps(currentTimeMillis5);
                liuche.setUnEffective(0);
                liuche.setScanUserCode(getLoginUser().getEmpCode());
                liuche.setScanUserName(getLoginUser().getEmpName());
                liuche.setScanSite(getLoginUser().getSiteName());
                liuche.setScanSiteCode(getLoginUser().getSiteCode());
                saveWaybillLiuChe(liuche);
                break;
            case 7://签收
                // Type 7 sets no time fields here. The image path is the one set before the
                // camera, or the one picked from the gallery.
                Qianshoujian qianshoujian = new Qianshoujian();
                qianshoujian.setWaybill(zt.getWaybill());
                qianshoujian.setSignMan(zt.getSignMan());
                qianshoujian.setDistination(zt.getDistination());
                qianshoujian.setImagePath(zt.getImagePath());
                //将配送公司的名称和编码设置进去
                qianshoujian.setDisPatchName(zt.getDisPatchName());
                qianshoujian.setDisPatchcode(zt.getDisPatchcode());
                // The scan site comes from the LOGIN_SITE_NAME and LOGIN_SITE_CODE preferences,
                // defaulting to empty strings, not from getLoginUser as in the timed types.
                qianshoujian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME,""));
                qianshoujian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE,""));
                saveWaybillQianshou(qianshoujian);
                break;
            case 8://收件
                Shoujian shoujian = new Shoujian();
                shoujian.setShiftNum(zt.getShiftNum());
                shoujian.setWaybill(zt.getWaybill());
                shoujian.setImagePath(zt.getImagePath());
                shoujian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME,""));
                shoujian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE,""));
                // The weight is fixed at 0.0 for type 8.
                shoujian.setWeight(0.0);
                saveWaybillShoujian(shoujian);
                break;
            case 9://派件扫描
                // Type 9 mirrors type 3's fields but uses DaoPaijian, adds the shift number and
                // takes the scan site name from zt.
                DaoPaijian paijian1 = new DaoPaijian();
                paijian1.setSalesMan(zt.getSalesMan());
                // 保存当前日期的时间转换成指定格式的字符串，还有时间戳
                long currentTimeMillis6 = System.currentTimeMillis();
                String format6 = JGDateUtils.convertString(currentTimeMillis6);
                int time6 = JGDateUtils.convertInt(currentTimeMillis6);
                paijian1.setDateTime(format6);
                paijian1.setTodayTime(time6);
                // 扫描类型
                paijian1.setScanType(4);
                paijian1.setScanSite(zt.getScanSite());
                paijian1.setShiftNum(zt.getShiftNum());
                paijian1.setWaybill(zt.getWaybill());
                paijian1.setTimeStamps(currentTimeMillis6);
                paijian1.setUnEffective(0);
                paijian1.setScanUserCode(getLoginUser().getEmpCode());
                paijian1.setScanUserName(getLoginUser().getEmpName());
                paijian1.setPreSiteCode(zt.getPreSiteCode());
                paijian1.setPreSite(zt.getPreSite());
                paijian1.setScanSiteCode(getLoginUser().getSiteCode());
                saveWaybillDaoPaijian(paijian1);
                break;
            case 16:
                // Type 16 stores a FastDaojian without any previous site.
                FastDaojian daojian1 = new FastDaojian();
                daojian1.setChannel(zt.getChannel());
                daojian1.setUserCode(zt.getUserCode());
                // 保存当前日期的时间转换成指定格式的字符串，还有时间戳
                long currentTimeMillis7 = System.currentTimeMillis();
                String format7 = JGDateUtils.convertString(currentTimeMillis7);
                int time7 = JGDateUtils.convertInt(currentTimeMillis7);
                daojian1.setDateTime(format7);
                daojian1.setTodayTime(time7);
                daojian1.setScanType(3);
                daojian1.setShiftNum(zt.getShiftNum());
                daojian1.setWaybill(zt.getWaybill());
                daojian1.setTimeStamps(currentTimeMillis7);
                daojian1.setUnEffective(0);
                daojian1.setScanUserCode(getLoginUser().getEmpCode());
                daojian1.setScanUserName(getLoginUser().getEmpName());
                daojian1.setScanSite(getLoginUser().getSiteName());
                daojian1.setScanSite(getLoginUser().getSiteName());
                daojian1.setScanSiteCode(getLoginUser().getSiteCode());
                saveWaybillFastDaojian(daojian1);
                break;
            case 17:
                FastDaojian daojian2 = new FastDaojian();
                daojian2.setChannel(zt.getChannel());
                // Type 17 adds the previous site found by qryPreSiteData or
                // qryPreSiteDataToProvide.
                daojian2.setPreSite(zt.getPreSite());
                daojian2.setUserCode(zt.getUserCode());
                daojian2.setPreSiteCode(zt.getPreSiteCode());
                // 保存当前日期的时间转换成指定格式的字符串，还有时间戳
                long currentTimeMillis8 = System.currentTimeMillis();
                String format8 = JGDateUtils.convertString(currentTimeMillis8);
                int time8 = JGDateUtils.convertInt(currentTimeMillis8);
                daojian2.setDateTime(format8);
                daojian2.setTodayTime(time8);
                daojian2.setScanType(3);
                daojian2.setShiftNum(zt.getShiftNum());
                daojian2.setWaybill(zt.getWaybill());
                daojian2.setTimeStamps(currentTimeMillis8);
                daojian2.setUnEffective(0);
                daojian2.setScanUserCode(getLoginUser().getEmpCode());
                daojian2.setScanUserName(getLoginUser().getEmpName());
                daojian2.setScanSite(getLoginUser().getSiteName());
                daojian2.setScanSite(getLoginUser().getSiteName());
                daojian2.setScanSiteCode(getLoginUser().getSiteCode());
                saveWaybillFastDaojian(daojian2);
                break;
            case 18:
                // Type 18 reaches this case after the settlement weight passed the 2.0 limit
                // online, or directly when offline.
                ThreeKgDaojian daojian3 = new ThreeKgDaojian();
                daojian3.setChannel(zt.getChannel());
                daojian3.setUserCode(zt.getUserCode());
                // 保存当前日期的时间转换成指定格式的字符串，还有时间戳
                long currentTimeMillis9 = System.currentTimeMillis();
                String format9 = JGDateUtils.convertString(currentTimeMillis9);
                int time9 = JGDateUtils.convertInt(currentTimeMillis9);
                daojian3.setDateTime(format9);
                daojian3.setTodayTime(time9);
                daojian3.setScanType(3);
                daojian3.setShiftNum(zt.getShiftNum());
                daojian3.setWaybill(zt.getWaybill());
                daojian3.setTimeStamps(currentTimeMillis9);
                daojian3.setUnEffective(0);
                daojian3.setScanUserCode(getLoginUser().getEmpCode());
                daojian3.setScanUserName(getLoginUser().getEmpName());
                daojian3.setScanSite(getLoginUser().getSiteName());
                daojian3.setScanSite(getLoginUser().getSiteName());
                daojian3.setScanSiteCode(getLoginUser().getSiteCode());
                saveWaybill3KgDaojian(daojian3);
                break;
            case 19:
                // Type 19 reaches this case only when the weight is above 2.0, or directly when
                // offline.
                BigDaojian daojian4 = new BigDaojian();
                daojian4.setChannel(zt.getChannel());
                daojian4.setUserCode(zt.getUserCode());
                // 保存当前日期的时间转换成指定格式的字符串，还有时间戳
                long currentTimeMillis10 = System.currentTimeMillis();
                String format10 = JGDateUtils.convertString(currentTimeMillis10);
                int time10 = JGDateUtils.convertInt(currentTimeMillis10);
                daojian4.setDateTime(format10);
                daojian4.setTodayTime(time10);
                daojian4.setScanType(3);
                daojian4.setShiftNum(zt.getShiftNum());
                daojian4.setWaybill(zt.getWaybill());
                daojian4.setTimeStamps(currentTimeMillis10);
                daojian4.setUnEffective(0);
                daojian4.setScanUserCode(getLoginUser().getEmpCode());
                daojian4.setScanUserName(getLoginUser().getEmpName());
                daojian4.setScanSite(getLoginUser().getSiteName());
                daojian4.setScanSite(getLoginUser().getSiteName());
                daojian4.setScanSiteCode(getLoginUser().getSiteCode());
                saveWaybillBigDaojian(daojian4);
                break;
            case 20:
                // Type 20 stores an ErrDaojian with the same fields as type 16.
                ErrDaojian daojian5 = new ErrDaojian();
                daojian5.setChannel(zt.getChannel());
                daojian5.setUserCode(zt.getUserCode());
                // 保存当前日期的时间转换成指定格式的字符串，还有时间戳
                long currentTimeMillis11 = System.currentTimeMillis();
                String format11 = JGDateUtils.convertString(currentTimeMillis11);
                int time11 = JGDateUtils.convertInt(currentTimeMillis11);
                daojian5.setDateTime(format11);
                daojian5.setTodayTime(time11);
                daojian5.setScanType(3);
                daojian5.setShiftNum(zt.getShiftNum());
                daojian5.setWaybill(zt.getWaybill());
                daojian5.setTimeStamps(currentTimeMillis11);
                daojian5.setUnEffective(0);
                daojian5.setScanUserCode(getLoginUser().getEmpCode());
                daojian5.setScanUserName(getLoginUser().getEmpName());
                daojian5.setScanSite(getLoginUser().getSiteName());
                daojian5.setScanSite(getLoginUser().getSiteName());
                daojian5.setScanSiteCode(getLoginUser().getSiteCode());
                saveWaybillErrDaojian(daojian5);
                break;
        }
        // Queued on every call, whatever the type, so the preview restarts 2000 ms after each
        // attempted save.
        duoScanHandler.sendEmptyMessageDelayed(0,2000);
    }

    //保存状态以便恢复
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Keeps the five zt fields the photo flow needs (type, waybill, image path, sign man,
        // destination) in case the activity is rebuilt while the camera is open.
        savedInstanceState.putInt("type",zt.getType());
        savedInstanceState.putString("waybill",zt.getWaybill());
        savedInstanceState.putString("imagePath",zt.getImagePath());
        savedInstanceState.putString("signMan",zt.getSignMan());
        savedInstanceState.putString("distination",zt.getDistination());
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // zt is rebuilt from the launch intent in onCreate, so it is null here only if that extra
        // was missing. The saved fields are then applied on top.
        if (zt==null){
            zt = new ZxingTrans();
        }
        zt.setType(savedInstanceState.getInt("type"));
        zt.setImagePath(savedInstanceState.getString("imagePath"));
        zt.setDistination(savedInstanceState.getString("distination"));
        zt.setSignMan(savedInstanceState.getString("signMan"));
        zt.setWaybill(savedInstanceState.getString("waybill"));
        super.onRestoreInstanceState(savedInstanceState);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result requests handled here: 0 for the camera, 2313 for a blank-bill scan and
        // REQUEST_CODE for a picked image. Other request codes are ignored.
        switch (requestCode){
            case 0://签收拍照
                // On a successful photo, BitmapTools processes the stored image path and then the
                // record is saved. A cancelled photo only shows a toast, and nothing is saved.
                if (resultCode==RESULT_OK){//拍照成功
                    if (zt!=null){
                        BitmapTools.saveImage(zt.getImagePath());
                        saveZxingToDB(zt);
                    }else{
                        toast("出错");
                    }
                }else if (resultCode==RESULT_CANCELED){
                    Toast.makeText(this, getString(R.string.cancle_take_a_picture), Toast.LENGTH_SHORT).show();
                }
              break;
            case 2313://空白单号扫描
                if (resultCode==RESULT_OK){
                    // The blank-bill screen returns the code under "waybill". It is listed as a
                    // numbered row without being saved here.
                    String billCode = data.getStringExtra("waybill");
                    // Four spaces separate the counter from the code. For example, position 3 and
                    // code ABC give "3    ABC".
                    String result = position+"    "+billCode;
                    position++;
                    billList.add(result);
                    adapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_CODE://签收选择图片
            // Only the first selected path is used. A null result or an empty list leaves the
            // record unsaved.
            if ( data != null) {
                ArrayList<String> pathIvea = data.getStringArrayListExtra("select_result");
                if (pathIvea != null && pathIvea.size() > 0) {
                    String path = pathIvea.get(0);
                    zt.setImagePath(path);
                    BitmapTools.saveImage(zt.getImagePath());
                    saveZxingToDB(zt);
                }
            }
            break;
        }

    }

    /**
     * Each nofity…Success override adds the reported waybill as row "position    waybill",
     * refreshes the adapter and advances the counter. For example, the first row reads "1
     * 123456789".
     */
    @Override
    public void nofityFajianSuccess(Fajian fajian) {
        String result = position + "    " + fajian.getWaybill();
        billList.add(result);
        adapter.notifyDataSetChanged();
        position++;
    }

    /**
     * Same row format for Daojian records. The counter is shared across every record kind.
     */
    @Override
    public void nofityDaojianSuccess(Daojian daojian) {
        String result = position + "    " +daojian.getWaybill();
        billList.add(result);
        adapter.notifyDataSetChanged();
        position++;
    }

    @Override
    public void nofityPaijianSuccess(Paijian paijian) {
        String result = position + "    " + paijian.getWaybill();
        billList.add(result);
        adapter.notifyDataSetChanged();
        position++;
    }

    @Override
    public void nofityZhuangChejianSuccess(Zhuangche zhuangche) {
        String result = position + "    " + zhuangche.getWaybill();
        billList.add(result);
        adapter.notifyDataSetChanged();
        position++;
    }

    /**
     * Same row format for Shoujian records saved after the collection photo.
     */
    @Override
    public void nofityShoujianSuccess(Shoujian shoujian) {
        String result = position + "    " +shoujian.getWaybill();
        billList.add(result);
        adapter.notifyDataSetChanged();
        position++;
    }

    @Override
    public void nofityXieCheSuccess(Xieche xieche) {
        String result = position + "    " +xieche.getWaybill();
        billList.add(result);
        adapter.notifyDataSetChanged();
        position++;
    }

    @Override
    public void nofityLiuCheSuccess(Liuche liuche) {
        String result = position + "    " +liuche.getWaybill();
        billList.add(result);
        adapter.notifyDataSetChanged();
        position++;
    }

    /**
     * Same row format for Qianshoujian records, whose save follows the delivery lookup and
     * optional photo.
     */
    @Override
    public void nofityQianshoujianSuccess(Qianshoujian qianshoujian) {
        String result = position + "    " +qianshoujian.getWaybill();
        billList.add(result);
        adapter.notifyDataSetChanged();
        position++;
    }

    @Override
    public void nofityDaoPaijianSuccess(DaoPaijian paijian) {
        String result = position + "    " +paijian.getWaybill();
        billList.add(result);
        adapter.notifyDataSetChanged();
        position++;
    }

    /**
     * Returns result code 4369 to the caller instead of the default cancelled result, then closes
     * the screen.
     */
    @Override
    public void onBackPressed() {
        setResult(4369);
        finish();
    }
   //方向错扫提示框
   private void showNormalDialog(CharSequence s,final String dispatchSiteCode,final String dispatchSite){
       sm.playFailureSound();
       // 手机震动提示
       Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
       vibrator.vibrate(500);
       AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
       Spanned spanned;
       if (android.os.Build.VERSION.SDK_INT >= 24) {
           spanned = Html.fromHtml("<font color = '#FF0000'>！错扫提示：</font>" , 0);
       } else {
           spanned = Html.fromHtml("<font color = '#FF0000'>！错扫提示：</font>" );
       }
       normalDialog.setTitle(spanned);
       normalDialog.setMessage(s);
       normalDialog.setPositiveButton("继续扫描",
               new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       saveZxingToDB(zt);
                   }
               });
       // 设置第三个按钮
       normalDialog.setNeutralButton("跳过此单",
               new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {

                       Intent intent = new Intent(NewMipcaActivityCapture.this, ZXingBlankActivity.class);
                       startActivityForResult(intent, 101);
                   }
               });

       normalDialog.setNegativeButton("按派件站扫描",
               new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       zt.setNextSite(dispatchSite);
                       zt.setPreSiteCode(dispatchSiteCode);
                       saveZxingToDB(zt);
                   }
               });
           normalDialog.show();
   }
    //方向错扫提示框
    private void showNormalDialog2(CharSequence s,final String dispatchSiteCode,final String dispatchSite){
        sm.playFailureSound();
        // 手机震动提示
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(500);
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        Spanned spanned;
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            spanned = Html.fromHtml("<font color = '#FF0000'>！错扫提示：</font>" , 0);
        } else {
            spanned = Html.fromHtml("<font color = '#FF0000'>！错扫提示：</font>" );
        }
        normalDialog.setTitle(spanned);
        normalDialog.setMessage(s);
        normalDialog.setPositiveButton("继续扫描",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveZxingToDB(zt);
                    }
                });
        // 设置第三个按钮
        normalDialog.setNeutralButton("跳过不扫描",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        duoScanHandler.sendEmptyMessageDelayed(0,2000);
                    }
                });

        normalDialog.setNegativeButton("自动带出正确下一站",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        zt.setNextSite(dispatchSite);
                        zt.setPreSiteCode(dispatchSiteCode);
                        saveZxingToDB(zt);
                    }
                });
        normalDialog.show();
    }
    /**
     * Non-cancelable mismatch dialog with three choices, by tap or by keys 1, 2, 3 or F1, F2, F3.
     * Choice 1 saves this bill to the dispatch site and then puts back the original next site.
     * Choice 2 saves to the scanned next site. Choice 3 clears blScanNext and restarts without
     * saving.
     */
    private void showNormalDialog3(CharSequence s,final String dispatchSiteCode,final String dispatchSite){
        sm.playErrorSound();
        // 手机震动提示
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(500);
        normalDialog2 = new AlertDialog.Builder(this);
        // The dialog is created before the custom view is attached, so the view replaces the
        // builder's default content.
        final AlertDialog alertDialog = normalDialog2.create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_temp, null);
        alertDialog.setView(view);
        // Making it non-cancelable means back or an outside tap cannot dismiss it, so the operator
        // must pick one of the three choices.
        alertDialog.setCancelable(false);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        TextView tvChoose1 = view.findViewById(R.id.tvChoose1);
        TextView tvChoose2 = view.findViewById(R.id.tvChoose2);
        TextView tvChoose3 = view.findViewById(R.id.tvChoose3);
        tvMessage.setText(s);
        CharSequence s1 ;
        CharSequence s2 ;
        CharSequence s3 ;
        String st1 = "按1，确定发往<font color='#FF0000'>【"+dispatchSite+"】</font>";
        String st2 = "按2，确定发往扫描下一站 <font color='#FF0000'>【"+ zt.getNextSite() +"】</font>";
        String st3 = "按3，扫描错误或错分，将该票放到<font color = '#FF0000'>【" + dispatchSite + "区域】</font>且不扫描";
        if (android.os.Build.VERSION.SDK_INT >= 24) {
             s1 = Html.fromHtml(st1, 0);
            s2 = Html.fromHtml(st2, 0);
             s3 = Html.fromHtml(st3, 0);
        } else {
             s1 = Html.fromHtml(st1 );
            s2 = Html.fromHtml(st2 );
             s3 = Html.fromHtml(st3 );
        }
        tvChoose1.setText(s1);
        tvChoose2.setText(s2);
        tvChoose3.setText(s3);
        // 选1只让该票发往派件站，本次扫描的下一站不变
        final String nextSite = zt.getNextSite();
        final String nextSiteCode = zt.getPreSiteCode();
        tvChoose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                zt.setNextSite(dispatchSite);
                zt.setPreSiteCode(dispatchSiteCode);
                saveZxingToDB(zt);
                zt.setNextSite(nextSite);
                zt.setPreSiteCode(nextSiteCode);
            }
        });
        tvChoose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                saveZxingToDB(zt);
            }
        });
        tvChoose3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blScanNext=0;
                alertDialog.dismiss();
                duoScanHandler.sendEmptyMessageDelayed(0,2000);

            }
        });
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                Log.i("key","keyCode="+keyCode);
                if (keyCode == KeyEvent.KEYCODE_F1 || keyCode == KeyEvent.KEYCODE_1 ) {
                    // Both key down and key up reach this listener, so acting only on ACTION_UP
                    // makes one press trigger one choice.
                    if (event.getAction() == KeyEvent.ACTION_UP){
                        dialog.dismiss();
                        zt.setNextSite(dispatchSite);
                        zt.setPreSiteCode(dispatchSiteCode);
                        saveZxingToDB(zt);
                        zt.setNextSite(nextSite);
                        zt.setPreSiteCode(nextSiteCode);
                    }

                }else if (keyCode == KeyEvent.KEYCODE_F2||keyCode == KeyEvent.KEYCODE_2){
                    if (event.getAction() == KeyEvent.ACTION_UP){
                        dialog.dismiss();
                        saveZxingToDB(zt);
                    }
                }else if (keyCode == KeyEvent.KEYCODE_F3||keyCode == KeyEvent.KEYCODE_3){
                    if (event.getAction() == KeyEvent.ACTION_UP){
                        blScanNext=0;
                        dialog.dismiss();
                        duoScanHandler.sendEmptyMessageDelayed(0,2000);
                    }
                }
                //始终返回false
                return false;
            }
        });
        alertDialog.show();
    }
   //判断省内件
    private void getBlYunda(final ZxingTrans zt) {
        CommonAbsHttpAsyncTask<List<CurAndCloseMoneyBean>> mTask = new QryCurAndCloseMoneyAsyncTask<List<CurAndCloseMoneyBean>>(new AbsHttpCallback<List<CurAndCloseMoneyBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> jgFilter) {
                if (jgFilter.getDATABASE()!=null&&jgFilter.getDATABASE().size()>0){
                    hideLoading();
                    CurAndCloseMoneyBean curAndCloseMoneyBean = jgFilter.getDATABASE().get(0);
                    //判断方向是否能发
                    if (zt.getChannel().equals("2")&&curAndCloseMoneyBean.getBL_YUNDA()==0){
                        sm.playFailureSound();
                        PromptDialog Pdialog = new PromptDialog(NewMipcaActivityCapture.this);
                        Pdialog.setDialogType(PromptDialog.DIALOG_TYPE_WRONG).
                                setAnimationEnable(true)
                                .setTitleText("WRong")
                                .setContentText("扫描单号" + zt.getWaybill() + "目的地非省外件或港澳台，不允许使用此功能进行发件扫描").setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                            @Override
                            public void onClick(PromptDialog dialog) {
                                dialog.dismiss();
                                duoScanHandler.sendEmptyMessageDelayed(0,2000);
                            }
                        }).show();
                    }else {
                        hideLoading();
                        saveZxingToDB(zt);
                    }
                }else {
                    hideLoading();
                    saveZxingToDB(zt);
                }
            }

            // A null-data response does nothing here: it neither hides the loading indicator nor
            // saves or restarts.
            @Override
            public void onSuccessDataNull(String s) {

            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
                hideLoading();
                String errorMsg = ZtdDBUtils.psrseDataAccessException(list.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)){
                    toast(errorMsg);
                    duoScanHandler.sendEmptyMessageDelayed(0,2000);
                }
            }

            @Override
            public void onBusiError(int status, String msg) {
                super.onBusiError(status, msg);
                hideLoading();
                duoScanHandler.sendEmptyMessageDelayed(0,2000);
                if (!isFinishing()){
                    // The error dialog is shown only while the activity is not finishing, since
                    // showing a dialog on a closing activity can leak its window.
                    showBusiErrorDialog(msg);
                }
            }
        });
        List<Map<String,String>> SQL_mapList = new ArrayList<>();
        Map<String,String> params = new HashMap<>();
        params.put("SQL", String.format("select t.BL_YUNDA,t.DESTINATION from tab_bill t\n" +
                " where t.bill_code = '%s'\n" +
                " union all(select t.BL_YUNDA,t.DESTINATION from tab_bill t\n" +
                " where t.bill_code in(select bill_code from tab_bill_sub where bill_code_sub='%s'))",escapeSql(zt.getWaybill()),escapeSql(zt.getWaybill())));
        SQL_mapList.add(params);
        Map<String, Object> param = new HashMap<>();
        param.put("DATABASE_QRY", SQL_mapList);
        mTask.setParms(GsonTools.getGson().toJson(param), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 2);
        mTask.execute(new HashMap<String, String>());
    }
    //判断单号重量及扫描使用的哪个功能
    private void checkBillWeight(final String billcode) {
        showLoading();
        CommonAbsHttpAsyncTask<List<CurAndCloseMoneyBean>> mTask = new QryCurAndCloseMoneyAsyncTask<List<CurAndCloseMoneyBean>>(new AbsHttpCallback<List<CurAndCloseMoneyBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> jgFilter) {
                hideLoading();
                if (jgFilter.getDATABASE()!=null&&jgFilter.getDATABASE().size()>0){
                    CurAndCloseMoneyBean curAndCloseMoneyBean = jgFilter.getDATABASE().get(0);
                    Double results = curAndCloseMoneyBean.getRESULTS();
                    if (zt.getType()==18) {//小件到件功能
                        if (results > 2.0) {
                            sm.playFailureSound();
                            toast("扫描的单号"+billcode+"录单重量是"+results+"KG，不允许使用小件到件功能扫描’，不允许扫描且数据不保存");
                            duoScanHandler.sendEmptyMessageDelayed(0, 2000);

                        } else {
                            // The waybill is set only after the weight passes, so a rejected scan
                            // leaves the previous waybill in zt.
                            zt.setWaybill(billcode);
                            matchMainAndSubAndReturnAndZhuanDan(billcode);
                        }
                    }else {//大件到件功能
                        if (results <=2.0) {
                            sm.playFailureSound();
                            toast("扫描的单号"+billcode+"录单重量是"+results+"KG，不允许使用大件到件功能扫描’，不允许扫描且数据不保存");
                            duoScanHandler.sendEmptyMessageDelayed(0, 2000);
                        } else {
                            zt.setWaybill(billcode);
                            matchMainAndSubAndReturnAndZhuanDan(billcode);
                        }
                    }
                }else{
                    sm.playFailureSound();
                    toast("未查询到该单号");
                    duoScanHandler.sendEmptyMessageDelayed(0, 2000);
                }
            }


            @Override
            public void onSuccessDataNull(String s) {
                hideLoading();
                sm.playFailureSound();
                toast("未查询到该单号");
                duoScanHandler.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
                hideLoading();
                // Only the toast is shown here. This callback queues no restart, so the preview
                // stays stopped after a data-access failure.
                String errorMsg = ZtdDBUtils.psrseDataAccessException(list.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)){
                    toast(errorMsg);

                }
            }

            @Override
            public void onBusiError(int status, String msg) {
                super.onBusiError(status, msg);
                hideLoading();
                duoScanHandler.sendEmptyMessageDelayed(0,2000);
            }

        });
        List<Map<String,String>> SQL_mapList = new ArrayList<>();
        Map<String,String> params = new HashMap<>();
        // The column is aliased to RESULTS so CurAndCloseMoneyBean's getRESULTS returns the
        // settlement weight.
        params.put("SQL", "select t.settlement_weight as RESULTS from tab_bill t where t.bill_code='"+ escapeSql(billcode)+"'");
        SQL_mapList.add(params);
        Map<String, Object> param = new HashMap<>();
        param.put("DATABASE_QRY", SQL_mapList);
        mTask.setParms(GsonTools.getGson().toJson(param), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE),0);
        mTask.execute(new HashMap<String, String>());
    }

    /**
     * Left empty: decoded results reach this activity through onDecodeCompletion instead.
     */
    @Override
    public void scanComplete(String barcode) {
    }
}
