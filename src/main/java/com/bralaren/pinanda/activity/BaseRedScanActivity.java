/*
 * Collects barcode results from many handheld scanner sources and hands each one to onScan or to
 * the abstract receiveScanStr. Sources are several device-specific broadcast actions plus the
 * ScanManager observer, which is set up on every model except K7. Every receiver first checks
 * isMainActivityTop, so a scan is only delivered when this activity's own class is at the top of
 * the running task. onCreate registers everything, onResume and onPause attach and detach the
 * ScanManager observer and track isForeground, and onDestroy unregisters the receivers and
 * switches scanning off. Key events go to ScanManager first, so a scan key it handles never
 * reaches the default key handling.
 */
package com.bralaren.pinanda.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.norbeto.device.DeviceKey;
import com.norbeto.device.Devices;
import com.norbeto.device.scan.ScanManager;
import com.norbeto.device.scan.ScanObserver;
import com.norbeto.scanner.jni.PDADevice;
import com.zltd.industry.ScannerManager;

import java.io.UnsupportedEncodingException;

/**
 * Subclasses must implement receiveScanStr and can override onScan. Which of the two a scan
 * reaches depends on the source it came from.
 */
public abstract class BaseRedScanActivity extends BaseScanActivity implements ScanObserver {
    private ScanReceiver scanReceiver;
    private x5ScanReceiver x5scanReceiver;
    /**
     * Action sent by the X5 scanner, which puts the barcode in the "BARCODE" extra.
     */
    private String X5RECE_DATA_ACTION = "com.barcode.sendBroadcast";
    /**
     * iData result action, used both for the filter in initIData and for the action check inside
     * idateReceiver.
     */
    private final static String RES_ACTION = "android.intent.action.SCANRESULT";

    private DeviceKey norbetoDeviceKey;
    private PDADevice pdaDevice;

    private final static String TAG = BaseRedScanActivity.class.getSimpleName();

    /**
     * Shared by ScanReceiver and kailiReciver, and both read the barcode from the "data" extra.
     */
    private final String ACTION_SCAN_RECEIVER = "com.android.receive_scan_action";
    /**
     * Set true in onResume and false in onPause and onDestroy. The receivers decide delivery with
     * isMainActivityTop, not with this flag.
     */
    public boolean isForeground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each receiver registered in onCreate is matched by an unregisterReceiver call in
        // onDestroy, and scanOn in initNorbeto is matched by scanOff there.
        registerScanReceiver();
        //X5
        IntentFilter x5Filter = new IntentFilter(X5RECE_DATA_ACTION);
        x5scanReceiver = new x5ScanReceiver();
        registerReceiver(x5scanReceiver, x5Filter);
        Log.i("zs","Build.MODEL="+Build.MODEL);
         // On model "K7" the ScanManager setup is skipped, so norbetoDeviceKey stays null there;
         // onKeyDown checks the same model before touching it.
         if (!Build.MODEL.equals("K7")){
             initNorbeto();
         }
        initN5();
        initMobyData();
        initRingScanner();
        initIData();
        registerDongDaScanReceiver();
    }

    /**
     * 注册东大扫描数据Receiver
     */
    private void registerDongDaScanReceiver() {
        // Scans on this action are handled by receiverDD, which reads the "scannerdata" extra.
        IntentFilter intentFilter=new IntentFilter("com.android.server.aa");
        registerReceiver(receiverDD,intentFilter);
    }
    /**
     * One receiver serves all four ring scanner actions and always reads the same EXTRA_DATA
     * extra. A state or power broadcast without that extra passes null to onScan.
     */
    BroadcastReceiver  ringScannerReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
            if (isMainActivityTop()) {
                onScan(data, 0);
            }
        }
    };
    BroadcastReceiver  n5Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String barcode = intent.getStringExtra("SCAN_BARCODE1");
            intent.getStringExtra("SCAN_BARCODE2");
            intent.getIntExtra("SCAN_BARCODE_TYPE", -1);
            // The barcode is forwarded only when SCAN_STATE is exactly "ok". Any other state,
            // including a missing one, only logs the failure.
            if ("ok".equals(intent.getStringExtra("SCAN_STATE"))) {
                if (isMainActivityTop()) {
                    onScan(barcode, 0);
                }
            } else {
                Log.e(TAG, "新大陆巴枪扫描失败");
            }
        }
    };
    BroadcastReceiver  idateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (RES_ACTION.equals(intent.getAction())) {
                String value = intent.getStringExtra("value");
                // getStringExtra returns null when "value" is absent; a missing or empty value
                // shows the decode failure toast instead.
                if (!TextUtils.isEmpty(value)) {
                    if (isMainActivityTop()) {
                        receiveScanStr(value);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "解码失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * 初始化IDATA扫描
     */
    private void initIData() {
        IntentFilter intentFilter = new IntentFilter(RES_ACTION);
        registerReceiver(idateReceiver, intentFilter);
    }
    /**
     * An empty or missing "scannerdata" value is dropped without any message, unlike
     * idateReceiver, which shows a toast.
     */
    BroadcastReceiver  receiverDD = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("scannerdata");
            if (!TextUtils.isEmpty(data) && isMainActivityTop()) {
                onScan(data, 0);
            }
        }
    };
    /**
     * 初始化戒指扫描器
     */
    private void initRingScanner() {
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.guangzhi.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("HYCO_ACTION_OBJECT_DATA_BLE");
        intentFilter.addAction("HYCO_ACTION_STATE_CHANGE_BLE");
        intentFilter.addAction("HYCO_ACTION_OBJECT_POWER");
        registerReceiver(ringScannerReciver,intentFilter);
    }

    /**
     * The DeviceKey and PDADevice must exist before init, because init takes the device's scanner
     * and key mapping. attach then registers this activity as the observer, and scanOn starts the
     * scanner.
     */
    private void initNorbeto() {
        norbetoDeviceKey = new Devices.DefaultDeviceKey();
        pdaDevice = new PDADevice(this);
        ScanManager.getInstance().init(pdaDevice.getScanner(),
                norbetoDeviceKey);
        ScanManager.getInstance().attach(this);
        ScanManager.getInstance().scanOn();
    }
    BroadcastReceiver mobyDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The barcode arrives in the wedge's "barcode_string" extra. Empty values are ignored.
            String barcode = intent.getStringExtra("com.android.decode.intentwedge.barcode_string");
            if (!TextUtils.isEmpty(barcode) && isMainActivityTop()) {
                onScan(barcode, 0);
            }
        }
    };

    /**
     * Handles the same ACTION_SCAN_RECEIVER action and "data" extra as ScanReceiver, but forwards
     * through onScan instead of receiveScanStr.
     */
    BroadcastReceiver kailiReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SCAN_RECEIVER.equals(intent.getAction())) {
                String data = intent.getStringExtra("data");
                if (!TextUtils.isEmpty(data) && isMainActivityTop()) {
                    onScan(data, 0);
                }
            }
        }
    };

    private void initN5() {
        IntentFilter filter = new IntentFilter("nlscan.action.SCANNER_RESULT");

        registerReceiver(n5Receiver, filter);
    }

    private void initMobyData() {
        IntentFilter intentFilter = new IntentFilter("com.android.decodewedge.decode_action");
        // With a category added, a broadcast must carry both this action and this category to
        // match.
        intentFilter.addCategory("com.android.decodewedge.decode_category");

        registerReceiver(mobyDataReceiver, intentFilter);
    }

    /**
     * Broadcasts scanner settings first: sound and vibration on, continuous scanning off, interval
     * 1000 and empty prefix and suffix, so results arrive unmodified. It then registers
     * ScanReceiver for both the generic and the SPD result actions.
     */
    public void registerScanReceiver() {
        //开启扫描声音和振动
        Intent intent = new Intent("com.android.service_settings");
        intent.putExtra("scanner_sound_play", true);
        intent.putExtra("scanner_vibrate", true);
        intent.putExtra("scanner_scan_continue", false);
        intent.putExtra("scanner_interval", 1000);
        intent.putExtra("scanner_prefix", "");
        intent.putExtra("scanner_suffix", "");
        sendBroadcast(intent);
        //注册扫描接收者广播
        IntentFilter intentFilter = new IntentFilter(ACTION_SCAN_RECEIVER);
        intentFilter.addAction(SPD_ACTION_RECE_DATA);
        scanReceiver = new ScanReceiver();
        registerReceiver(scanReceiver, intentFilter);
        Log.i(TAG, "扫描接收者广播注册");
    }

    private ScannerManager.IScannerStatusListener mScannerStatusListener =
            new ScannerManager.IScannerStatusListener() {

                @Override
                public void onScannerStatusChanage(int i) {

                }
                @Override
                public void onScannerResultChanage(byte[] bytes) {
                    try {
                        final String strscan = new String(bytes,"UTF-8");
                        Log.e(TAG, "onScannerResultChanage: " + strscan);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isMainActivityTop()) {
                                    onScan(strscan, 0);
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            };

    @Override
    public void onScan(final String barcode, final int type) {
        if (!isForeground) {

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!Build.MODEL.equals("K7")){
            if (norbetoDeviceKey.isScanKey(keyCode,event)){
                Log.i("NorbetoScanActivity", "扫描down" );
            }
            // When ScanManager consumes the key, true is returned and the superclass never sees
            // it. The isScanKey and isOKKey checks around this call only log.
            boolean scanEvent = ScanManager.getInstance().onScanKeyEvent(keyCode, event);
            if (scanEvent){
                return true;
            }
            if (norbetoDeviceKey.isOKKey(keyCode,event)){
                Log.i("NorbetoScanActivity", "ok键" );
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // true means ScanManager handled the key release. Any other key falls through to the
        // default handling.
        boolean scanKeyEvent = ScanManager.getInstance().onScanKeyEvent(keyCode, event);
        if(!scanKeyEvent){
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        Log.e("isForeground",TAG+" isForeground: "+isForeground);
        // Attached on resume and detached on pause, so ScanManager results reach this observer
        // only while the activity is in the foreground; initNorbeto also attaches once at creation.
        ScanManager.getInstance().attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        Log.e("isForeground",TAG+" isForeground: "+isForeground);
        // Detaching here means that while the activity is paused, ScanManager results no longer
        // reach onScan.
        ScanManager.getInstance().detach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isForeground = false;
        Log.e("isForeground",TAG+" isForeground: "+isForeground);
        if (scanReceiver != null) {
            unregisterReceiver(scanReceiver);
        }
        //关闭IDATA注册
        if (idateReceiver != null) {
            unregisterReceiver(idateReceiver);
        }
        if (x5scanReceiver != null) {
            unregisterReceiver(x5scanReceiver);
        }

        //关闭扫描注册
        if (mobyDataReceiver != null) {
            unregisterReceiver(mobyDataReceiver);
        }
        unregisterReceiver(n5Receiver);

        if (ringScannerReciver!=null){
            unregisterReceiver(ringScannerReciver);
        }
        //注销东大扫描接收者
        if (receiverDD!=null){
            unregisterReceiver(receiverDD);
        }
        // Detach comes before scanOff, so no result is delivered to this activity while the
        // scanner shuts down.
        ScanManager.getInstance().detach(this);
        ScanManager.getInstance().scanOff();
    }

    private boolean isMainActivityTop(){
        // Reads the class name of the front task's top activity and compares it with this
        // package's prefix plus the runtime subclass's simple name. For example, a subclass
        // ScanInActivity matches only "com.bralaren.pinanda.activity.ScanInActivity". A subclass
        // in another package or a nested subclass therefore never matches.
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo runningTaskInfo = manager.getRunningTasks(1).get(0);
        String name = runningTaskInfo.topActivity.getClassName();
        String simpleName = "com.bralaren.pinanda.activity." +
                getClass().getSimpleName();
        Log.i("http1", "name=" + name );
        Log.i("http1", "simpleName=" + simpleName );
        return name.equals(simpleName);
    }


    /**
     * 接收到的数据
     */
    public abstract void receiveScanStr(String str);

    /**
     * 扫描接收广播
     */
    class ScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SCAN_RECEIVER.equals(intent.getAction())) {
                String str = intent.getStringExtra("data");
                Log.i(TAG, "扫描收到的内容:" + str);
                // On models K211 and K2 the data from this action is only logged, not forwarded.
                if ((android.os.Build.MODEL).equals("K211") ||
                        (android.os.Build.MODEL).equals("K2")) {
                } else {
                    if (isMainActivityTop()) {
                        receiveScanStr(str);
                    }
                }
            } else if (SPD_ACTION_RECE_DATA.equals(intent.getAction())) {
                String se4500 = intent.getStringExtra("se4500");

                Log.i(TAG, "扫描收到的内容:" + se4500);
                if (isMainActivityTop()) {
                    receiveScanStr(se4500);
                }
            }
        }
    }
    /**
     * 接收X5的接收器
     */
    class x5ScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards the X5 barcode with no empty check, so a missing "BARCODE" extra passes
            // null to receiveScanStr.
            if (X5RECE_DATA_ACTION.equals(intent.getAction())) {
                String str = intent.getStringExtra("BARCODE");

                Log.i("ZS", "扫描收到的内容:" + str);
                if (isMainActivityTop()) {
                    receiveScanStr(str);
                }
            }
        }
    }

}
