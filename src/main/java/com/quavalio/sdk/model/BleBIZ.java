/*
 * Lets UI code scan for, connect, recolour and query BLE devices through a bound HycoService
 * without touching the service directly. bindService binds the service, and in background mode
 * also starts it. The service reference arrives only later, when
 * HycoServiceConnection.onServiceConnected stores it in mService. Until then every forwarding
 * method returns -1 or does nothing. The HycoBle given at binding is kept in the connection,
 * passed to the service's init, told when binding has finished, and removed from the service again
 * by unbindService. The onClick* helpers wrap these calls in confirm, progress and colour-choice
 * dialogs whose text is looked up by locale.
 */
package com.quavalio.sdk.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.quavalio.sdk.config.HycoConfig;
import com.quavalio.sdk.config.HycoString;
import com.quavalio.sdk.pojo.BleDevice;
import com.quavalio.sdk.server.HycoBle;
import com.quavalio.sdk.server.HycoService;
import com.quavalio.sdk.server.RingOrderUtils;
import com.quavalio.sdk.server.callbacks.OnGetBtVerListener;
import com.quavalio.sdk.server.callbacks.OnGetCopyrightInfoListener;
import com.quavalio.sdk.server.callbacks.OnGetHardwareVerListener;
import com.quavalio.sdk.server.callbacks.OnGetMACListener;
import com.quavalio.sdk.server.callbacks.OnGetPhoneNoListener;
import com.quavalio.sdk.server.callbacks.OnGetSerialListener;
import com.quavalio.sdk.server.callbacks.OnGetSoftwareVerListener;
import com.quavalio.sdk.server.model.BleMethod;
import com.quavalio.sdk.server.model.HycoModel;
import com.quavalio.sdk.view.SingleView;
import com.quavalio.sdk.view.YancyDialog;
import com.quavalio.sdk.view.YancyProgressDialog;

/**
 * ble基础功能
 */

public class BleBIZ implements IBleBIZ {

    private static final String TAG = "yancy";
    /**
     * Used to bind, start and stop the service and as the context for every dialog built by the
     * onClick* helpers.
     */
    private Context mContext;
    private SingleView singleView;
    /**
     * Null until onServiceConnected runs; every method that reaches the service checks it first.
     */
    private HycoService mService;
    /*----------------------------需要传入的参数------------------------------*/
    private String locale = "CN";
    /**
     * Set by bindService and cleared by onServiceDisconnected; unbindService only unbinds while it
     * is non-null.
     */
    private HycoServiceConnection connection;
    /**
     * Kept from bindService so unbindService can stop the same service that was started in
     * background mode.
     */
    Intent intent;
    private HycoBle ble;

    /**
     * Keeps the default locale "CN" for the dialog strings.
     */
    public BleBIZ(Context mContext, SingleView singleView) {
        this.mContext = mContext;
        this.singleView = singleView;
    }

    /**
     * Leaves singleView null; the given locale picks the text shown by the dialog helpers.
     */
    public BleBIZ(Context mContext, String locale) {
        this.mContext = mContext;
        this.locale = locale;
    }

    /*----------------------------bind/unbindSevice------------------------------*/

    /**
     * 初始化service
     *
     * @param background 是否在后台 true后台，服务不会死；false 前台，服务关闭立即死
     */
    @Override
    public void bindService(HycoBle ble, boolean background) {
        intent = new Intent(mContext, HycoService.class);
        connection = new HycoServiceConnection(ble);
        // Binding is asynchronous: the HycoService reference arrives later in onServiceConnected,
        // so calls made straight after this see a null mService and are ignored.
        mContext.bindService(intent, connection, mContext.BIND_AUTO_CREATE);
        if (background) {
            // Starting as well as binding keeps the service running after unbind until
            // stopService, which unbindService calls only when it is also given background true.
            mContext.startService(intent);
        }
    }

    /**
     * 关闭service
     */
    @Override
    public void unbindService(boolean background) {
        // Returns before unbinding if the service has not connected yet.
        if (mService == null) return;
        Log.e(TAG, "unbindService: ====connection=" + connection);
        if (connection != null) {
            mContext.unbindService(connection);
            // Stops the service only in background mode, matching the startService in bindService,
            // so both calls need the same flag.
            if (intent != null && background) {
                mContext.stopService(intent);
            }
        }
        // Removes from the service the HycoBle that was registered at binding, read from the
        // connection object.
        removeHycoBle();
    }

    /*----------------------------发现设备------------------------------*/

    /**
     * 开始搜索蓝牙设备
     */
    @Override
    public int onStartSearchBle() {
        // -1 means no connected service; otherwise the service's own result is returned unchanged.
        if (mService == null) return -1;
        return mService.startSearchBle();
    }

    /**
     * 开始搜索蓝牙设备
     *
     * @param filterOfDevice 过滤名字  filterOfDevice_start 过滤名字
     */
    @Override
    public int onStartSearchBle(String... filterOfDevice) {
        // The names go to the service as its filter; calling with no arguments passes an empty
        // array.
        if (mService == null) return -1;
        return mService.startSearchBle(filterOfDevice);
    }

    /**
     * 停止搜索蓝牙设备
     */
    @Override
    public int onStopSearchBle() {
        if (mService == null) return -1;
        return mService.stopSearchBle();
    }

    /*----------------------------被动连接------------------------------*/

    /**
     * 被动连接方法
     */
    @Override
    public int onConnectBle(String con, BleMethod method) {
        // The dialog helpers treat a result of 200 from this call as the cue to show a progress
        // dialog.
        if (mService == null) return -1;
        return mService.connectBle(con, method);
    }

    /**
     * 重置蓝牙名字
     */
    @Override
    public int onDisConnectBle(String con, BleMethod method) {
        // Forwards to the service's resetBleName; onClickDisconnect calls this and shows progress
        // only on a 200 result.
        if (mService == null) return -1;
        return mService.resetBleName(con, method);
    }

    /**
     * 通过BIZ变色
     */
    @Override
    public void updateColor(final BleDevice bleDevice, String color) {
        if (mService == null) return;
        mService.setColor(bleDevice, color);
    }

    @Override
    public void setModel(HycoModel hycoModel) {
        // Like the other calls, this is skipped while the service has not connected yet.
        if (mService == null) return;
        mService.setHycoModel(hycoModel);
    }

    /**
     * 获取允许的最大连接数量
     */
    @Override
    public int getMaxConnectionRing() {
        if (mService == null) return -1;
        // Reads the service's limit on simultaneous connections; returns -1 before the service
        // connects.
        return mService.getMAX_CONNECTION_RING();
    }

    @Override
    public void setMaxConnectionRing(int maxConnection) {
        if (mService == null) return;
        mService.setMAX_CONNECTION_RING(maxConnection);
    }


    /*-----------------------获取电量-------------------------------*/

    @Override
    public void getPower(String mac) {
        // Unlike the other queries, a null or empty mac is also ignored here.
        if (mService == null || TextUtils.isEmpty(mac)) return;
        mService.getPower(mac);
    }

    /*-----------------------震动-------------------------------*/

    public void vibration(String mac) {
        if (mService == null) return;
        mService.vibration(mac);
    }

    /**
     * Forwards an empty mac to the mac overload; each no-mac query below follows the same pattern.
     */
    public void vibration() {
        vibration("");
    }

    /*-----------------------获取序列号-------------------------------*/

    public void getSerialNo(String mac, OnGetSerialListener listener) {
        if (mService == null) return;
        mService.getSerialNo(mac, listener);
    }

    public void getSerialNo(OnGetSerialListener listener) {
        getSerialNo("", listener);
    }

    /*-----------------------获取带类型的序列号-------------------------------*/

    public void getSerialNoWithDeviceType(String mac, OnGetSerialListener listener) {
        if (mService == null) return;
        mService.getSerialNoWithDeviceType(mac, listener);
    }

    public void getSerialNoWithDeviceType(OnGetSerialListener listener) {
        getSerialNoWithDeviceType("", listener);
    }

    /*-----------------------获取硬件版本-------------------------------*/

    public void getHardwareVersion(String mac, OnGetHardwareVerListener listener) {
        if (mService == null) return;
        mService.getHardwareVersion(mac, listener);
    }

    public void getHardwareVersion(OnGetHardwareVerListener listener) {
        getHardwareVersion("", listener);
    }

    /*-----------------------获取软件版本-------------------------------*/

    public void getSoftwareVersion(String mac, OnGetSoftwareVerListener listener) {
        if (mService == null) return;
        mService.getSoftwareVersion(mac, listener);
    }

    public void getSoftwareVersion(OnGetSoftwareVerListener listener) {
        getSoftwareVersion("", listener);
    }

    /*-----------------------获取蓝牙版本-------------------------------*/

    public void getBtVersion(String mac, OnGetBtVerListener listener) {
        if (mService == null) return;
        mService.getBtVersion(mac, listener);
    }

    public void getBtVersion(OnGetBtVerListener listener) {
        getBtVersion("", listener);
    }

    /*-----------------------获取绑定手机-------------------------------*/

    public void getPhoneNo(String mac, OnGetPhoneNoListener listener) {
        if (mService == null) return;
        mService.getPhoneNo(mac, listener);
    }

    public void getPhoneNo(OnGetPhoneNoListener listener) {
        getPhoneNo("", listener);
    }

    /*-----------------------获取版权信息-------------------------------*/

    public void getCopyRightInfo(String mac, OnGetCopyrightInfoListener listener) {
        Log.e("dpc", "this.mService = " + mService);
        if (mService == null) return;
        mService.getCopyRightInfo(mac, listener);
    }

    public void getCopyRightInfo(OnGetCopyrightInfoListener listener) {
        getCopyRightInfo("", listener);
    }
    /*-----------------------获取MAC地址-------------------------------*/

    public void getMAC(OnGetMACListener listener) {
        // Takes no mac, unlike the other queries; the listener goes straight to the service.
        if (mService == null) return;
        mService.getMAC(listener);
    }

    /*----------------------------内部实现------------------------------*/

    /**
     * 断开连接调用
     */
    public void onClickDisconnect(final BleDevice bleDevice) {

        // Only a connected device gets the confirmation dialog; a null or unconnected device is
        // ignored.
        if (bleDevice != null && bleDevice.isConn()) {
            //取消连接
            String title = HycoString.newInstance().getSting(locale, -10010);
            //设备名称
            String device_name = HycoString.newInstance().getSting(locale, -10115) + bleDevice.getName() + "\n";
            //蓝牙地址
            String mac = HycoString.newInstance().getSting(locale, -10114) + bleDevice.getMac() + "\n";
            //连接颜色
            String ring_color = HycoString.newInstance().getSting(locale, -10113) + bleDevice.getColor() + "\n";
            //断开连接
            String disconnect_dialog_ok = HycoString.newInstance().getSting(locale, -10111);
            //取消
            String disconnect_dialog_cancel = HycoString.newInstance().getSting(locale, -10011);
            //拼接
            String disconnect_dialog_mem = device_name + mac + ring_color;


            // Each of the three message parts ends in a newline, so the dialog lists name, MAC and
            // colour one per line.
            YancyDialog.newInstance().buildView(mContext, title, disconnect_dialog_mem, disconnect_dialog_ok, disconnect_dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The progress dialog appears only when the service returns 200 for this
                    // MAC-based request.
                    if (onDisConnectBle(bleDevice.getMac(), BleMethod.MAC) == 200) {
                        YancyProgressDialog.newInstance().newProgressDialog(mContext, HycoString.newInstance().getSting(locale, -10010), HycoString.newInstance().getSting(locale, -1002) + bleDevice.getName() + HycoString.newInstance().getSting(locale, -10112));
                    }
                }
            });
        }
    }

    /**
     * 让已连接的灯环按当前颜色亮灯
     */
    public void onClickLightRing(BleDevice bleDevice) {
        Log.e("dpc", "bleDevice = " + bleDevice);
        if (bleDevice != null && bleDevice.isConn()) {
            // Sends the device's current colour over its own GATT and write characteristic,
            // without going through the service.
            RingOrderUtils.newInstance().notifyOk(bleDevice.getWritecharacteristic(), bleDevice.getBluetoothGatt(), bleDevice.getColor());
        }
    }

    /**
     * 连接调用
     */
    public void onClickConnect(BleDevice bleDevice) {
        // No connection-state check is made here; the service decides, and only a 200 result shows
        // the progress dialog.
        if (bleDevice != null) {
            //扫描状态连接
            if (onConnectBle(bleDevice.getMac(), BleMethod.MAC) == 200) {
                //去连接灯环中...
                YancyProgressDialog.newInstance().newProgressDialog(mContext, HycoString.newInstance().getSting(locale, -10010), HycoString.newInstance().getSting(locale, -1002) + bleDevice.getName() + HycoString.newInstance().getSting(locale, -10106));
            }
        }
    }

    /**
     * 选择颜色
     */
    public void onClickChoose(final BleDevice bleDevice) {
        if (null != bleDevice) {
            // The colour held before the choice is captured so the listener can compare it with
            // the picked item.
            final String colored = bleDevice.getColor();
            YancyDialog.newInstance().buildViewItems(mContext, HycoConfig.spinner_data, HycoString.newInstance().getSting(locale, -10010), HycoString.newInstance().getSting(locale, -10011), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which indexes HycoConfig.spinner_data, the same array that supplies the
                    // dialog's items.
                    String item = HycoConfig.spinner_data[which];
                    // The new colour is stored on the device object before any service call.
                    bleDevice.setColor(item);
                    //防止相同颜色切换后无动画
                    if (!item.equals(colored)) {
                        updateColor(bleDevice, colored);
                    }
                }
            });
        }
    }

    public void removeHycoBle() {
        if (mService != null) {
            mService.removeHycoBle(connection.ble);
        }
    }

    /**
     * Like enable below, forwards to the service and is ignored before the service connects.
     */
    public void disable() {
        if (mService != null) {
            mService.disable();
        }
    }

    public void enable() {
        if (mService != null) {
            mService.enable();
        }
    }

    /**
     * Carries the HycoBle from bindService to the moment the service exists, then keeps it so
     * removeHycoBle can unregister it later.
     */
    private class HycoServiceConnection implements ServiceConnection {

        private HycoBle ble;

        public HycoServiceConnection(HycoBle ble) {
            this.ble = ble;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to HycoService.HycoBind, so the service must return that type.
            // getHycoService, init and bindServiceFinish run in this order, so the HycoBle is told
            // only after the service has been initialised with it.
            mService = ((HycoService.HycoBind) service).getHycoService(ble);
            mService.init(ble);
            ble.bindServiceFinish();
            Log.e("dpc", "SingleBle onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("dpc", "SingleBle onServiceDisconnected");
            // Android calls this when the service's process dies, not on unbindService; only
            // connection is cleared, and mService keeps its old reference.
            connection = null;
        }
    }
}
