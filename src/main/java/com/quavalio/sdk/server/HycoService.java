/*
 * Runs as an Android bound service that finds BLE ring scanners, connects to a configurable number
 * of them, and turns their notification bytes into barcode, battery and device-info events.
 * Discovery runs either directly or through a timed cycle of searchRunnable and unSearchRunnable.
 * ACTION_FOUND broadcasts add devices to bleDeviceList and, when target names are set, start
 * connectBle. GATT callbacks go through discovered and putConnectedData, which move a device into
 * bleDeviceMap and give it a colour from the shared colorList pool, or through disconnected, which
 * undoes that. Incoming chunks are rebuilt into frames in circleBuffer by getData and sent on to
 * sendBarcode or the one-shot query listeners. Results are posted as numbered messages to handler,
 * which passes them to the weakly held HycoBle clients and mostly also sends them as system
 * broadcasts.
 */
package com.quavalio.sdk.server;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.quavalio.sdk.config.HycoConfig;
import com.quavalio.sdk.pojo.Barcode;
import com.quavalio.sdk.pojo.BleDevice;
import com.quavalio.sdk.pojo.ScanData;
import com.quavalio.sdk.pojo.SendParameter;
import com.quavalio.sdk.server.callbacks.OnGetBtVerListener;
import com.quavalio.sdk.server.callbacks.OnGetCopyrightInfoListener;
import com.quavalio.sdk.server.callbacks.OnGetHardwareVerListener;
import com.quavalio.sdk.server.callbacks.OnGetMACListener;
import com.quavalio.sdk.server.callbacks.OnGetPhoneNoListener;
import com.quavalio.sdk.server.callbacks.OnGetSerialListener;
import com.quavalio.sdk.server.callbacks.OnGetSoftwareVerListener;
import com.quavalio.sdk.server.model.BleMethod;
import com.quavalio.sdk.server.model.HycoModel;
import com.quavalio.sdk.server.model.ModelManager;
import com.quavalio.sdk.utils.CallBackListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 蓝牙数据服务
 */
public class HycoService extends Service {

    private static final String TAG = "yancy_server";

    public static final int MAX_COUNT = 5;

    /**
     * Message codes that disconnected() posts after a link drops; the GATT status picks between
     * them, and only the disconnect one carries a device that the handler needs.
     */
    public static final int MESSAGE_WHAT_CONNECT_FAILED = 21;
    public static final int MESSAGE_WHAT_DISCONNECT = 22;

    // -------------------传递的数据标示-----------------------//
    public final static String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_DISCONNECTED2 = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED2";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    /**
     * 电池电量
     */
    public final static String ACTION_DATA_BATTERY_AVAILABLE = "com.example.bluetooth.le.ACTION_POWER_DATA";
    /**
     * 图片byte[]
     */
    public final static String ACTION_DATA_AVAILABLE_BYTE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE_BYTE";
    public final static String EXTRA_DATA_BYTE = "com.example.bluetooth.le.EXTRA_DATA_BYTE";
    public final static String ACTION_DATA_BITMAP_BYTE = "com.example.bluetooth.le.ACTION_DATA_BITMAP_BYTE";

    /**
     * Service and characteristic UUIDs looked up in discovered(): notifications arrive on
     * KEY_UUID_READ, and every command in this class is written to KEY_UUID_WRITE.
     */
    private static final String KEY_UUID_SERVER = "0000fff0-0000-1000-8000-00805f9b34fb";
    private static final String KEY_UUID_WRITE = "0000fff1-0000-1000-8000-00805f9b34fb";
    private static final String KEY_UUID_READ = "0000fff4-0000-1000-8000-00805f9b34fb";
    /**
     * Static, so a single counting thread exists per process no matter how often onStartCommand
     * runs; onDestroy clears it so a later start can create a new one.
     */
    private static Thread uploadGpsThread;
    /**
     * These values match the BluetoothAdapter STATE_* constants, so they can be compared directly
     * with the state passed to onBleStateChanged.
     */
    public static final int STATE_OFF = 10;
    public static final int STATE_TURNING_ON = STATE_OFF + 1;
    public static final int STATE_ON = STATE_OFF + 2;
    public static final int STATE_TURNING_OFF = STATE_OFF + 3;
    /**
     * Set once in onCreate; initBle throws if the device has no adapter, so every later use may
     * assume it is non-null.
     */
    private BluetoothAdapter adapter;
    /**
     * Registered clients; entries are added by HycoBind.getHycoService and pruned by
     * removeHycoBle. Because the references are weak, a client that is not kept alive elsewhere
     * stops getting callbacks without being told.
     */
    private List<WeakReference<HycoBle>> bles = new ArrayList<>();
    /**
     * Pool of colours not yet given to a connected ring. putConnectedData takes one, and
     * disconnected or resetBleName return it. An empty pool makes connectBle refuse with 1004.
     */
    private List<String> colorList;
    /**
     * Every ring seen by discovery, connected or not, sorted after each connection; clients
     * receive this same list object in onBleList and onConnectBLe.
     */
    private List<BleDevice> bleDeviceList;
    /**
     * Only rings whose services were found, keyed by MAC address; its size is what the connection
     * limit and the search cycle check against.
     */
    private Map<String, BleDevice> bleDeviceMap;
    /**
     * Names to auto-connect to. Null means a plain search that only lists devices; non-null also
     * makes a dropped ring start a new targeted search.
     */
    private String[] bleNames;
    private CallBackListener listener;
    private HycoModel model;
    /**
     * Upper bound on rings in bleDeviceMap; setHycoModel resets it, so call setMAX_CONNECTION_RING
     * after choosing the model.
     */
    private int MAX_CONNECTION_RING = 6;
    /**
     * Set by resetBleName, which has already returned the ring's colour, so the next
     * disconnected() does not add that colour to the pool again; disconnected() clears it
     * afterwards.
     */
    private boolean isDis;
    /**
     * Written by getData for the frame being checked; each frame overwrites them before they are
     * read.
     */
    private byte checkByte;
    private byte cmdType;
    // 当前支持的条码类型
    String[] barTypeStr = {"AP", "AZTEC", "CODABAR", "CODA_A", "CODA_F", "CODE11", "CODE128",
            "CODE39", "CODE93", "DM", "ITF25", "JP", "KIX", "MC", "MSIP", "PDF", "PH", "PL",
            "PN", "QR", "RM", "R14", "R14ST", "REX", "REXST", "R14L", "S252S", "S253S", "UPC",
            "UPU", "HK25", "M25", "N25", "OCR", "TP", "TRIO", "INFO", "KP", "EIB", "BZ4"};
    /**
     * 广播接收器
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        // Runs on the main thread for the four actions registered in registerReceiver(). Found LE
        // devices are passed through ModelManager, and the rest turns into handler messages.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive:base action=" + action);

            switch (action) {
                case BluetoothDevice.ACTION_FOUND:
                    // Devices that report no name are dropped before any other work, because
                    // matching against bleNames needs a name.
                    String name = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);
                    if (name == null) {
                        return;
                    }

                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Classic and dual-mode devices are ignored; only DEVICE_TYPE_LE rings go on
                    // to be matched.
                    if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                        return;
                    } else {
                        short rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);

                        synchronized (receiver) {
                            ModelManager modelManager = new ModelManager(model);
                            Log.v(TAG, "onReceive: bleNames=" + Arrays.toString(bleNames));
                            // A null result means the device does not fit the current model or the
                            // requested names, so nothing changes.
                            BleDevice bleDevice = modelManager.handlerSearchBle(name, device, rssi, bleNames);
                            if (bleDevice == null) {
                                return;
                            }

                            // A device seen again replaces its old entry; the old GATT, if any, is
                            // disconnected and closed first so no stale link is left behind.
                            if (bleDeviceList.contains(bleDevice)) {
                                int index = bleDeviceList.indexOf(bleDevice);
                                BleDevice temp = bleDeviceList.get(index);
                                BluetoothGatt gatt = temp.getBluetoothGatt();
                                if (gatt != null) {

                                    gatt.disconnect();
                                    gatt.close();
                                }

                                bleDeviceList.remove(bleDevice);
                            }

                            bleDeviceList.add(bleDevice);

                            // Clients get the refreshed device list before any connection attempt
                            // starts.
                            handler.sendEmptyMessage(5);
                            // Auto-connect only in targeted mode and while the list holds no more
                            // than the limit; connectBle itself still refuses when bleDeviceMap is
                            // full or another connect is in progress.
                            if (bleNames != null && bleDeviceList.size() <= MAX_CONNECTION_RING) {
                                // 开始连接蓝牙
                                connectBle(bleDevice.getMac());
                                handler.sendEmptyMessage(19);

                            }
                            Log.v("thread", "onReceive: bleNames=" + Thread.currentThread().getId());
                        }
                    }

                    break;

                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    handler.sendEmptyMessage(1);
                    break;

                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    handler.sendEmptyMessage(2);
                    break;

                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // The new adapter state is always forwarded as message 3, whatever value it
                    // is.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    Message msg1 = Message.obtain();
                    msg1.what = 3;
                    msg1.arg1 = state;
                    handler.sendMessage(msg1);
                    switch (state) {
                        // A second after Bluetooth turns off, message 20 asks every client to
                        // switch it back on through enable(adapter).
                        case BluetoothAdapter.STATE_OFF:
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    handler.sendEmptyMessage(20);
                                }
                            }, 1000);

                            break;
                        case BluetoothAdapter.STATE_ON:
                            Log.i(TAG, "onReceive:STATE_ON bleNames=" + Arrays.toString(bleNames));
                            if (model == null) {
                                return;
                            }

                            // 开启就重新扫描
                            if (bleNames == null) {
                                // Turning the adapter back on restarts the same kind of search: a
                                // plain one-shot discovery without names, or the timed cycle when
                                // names were set.
                                startSearchBle();
                            } else {
                                searchBLe();
                            }

                            break;
                    }

                    break;
            }

        }

    };
    /**
     * Created on the thread that constructs the service, so every client callback and broadcast
     * below runs on that thread even when the message comes from a GATT callback thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cases that end with break send this intent at the bottom; cases that return only
            // notify the HycoBle clients.
            Intent intent = new Intent();
            switch (msg.what) {
                // Message 16 carries a BleDevice whose power was just updated; it is passed to
                // clients and sent as a broadcast right here, then returns.
                case 16:// 电池信息
                    BleDevice power = (BleDevice) msg.obj;
                    if (power == null) {
                        return;
                    }

                    for (WeakReference<HycoBle> ref : bles) {
                        if (ref.get() != null) {
                            ref.get().updatePower(power);
                        }

                    }
                    intent.setAction("HYCO_ACTION_OBJECT_POWER");
                    intent.putExtra("HYCO_VALUE_POWER", power.getPower() + "");
                    sendBroadcast(intent);
                    return;
                case 6: // 扫描数据
                    // Message 6 comes from sendBarcode with the parsed Barcode; an empty barcode
                    // string is dropped before any client sees it.
                    Barcode code = (Barcode) msg.obj;
                    // 有可能传递过来的空的值
                    if (TextUtils.isEmpty(code.getBarcode())) {
                        return;
                    }

                    // Each client gets both the Barcode object and its plain string, so a client
                    // overriding both overloads is called twice per scan.
                    for (WeakReference<HycoBle> ref : bles) {
                        if (ref.get() != null) {
                            ref.get().onScanData(code);
                            ref.get().onScanData(code.getBarcode());
                        }
                    }

                    Log.e("pxtaaa", "*******************code =  " + code);
                    // The scan text and the optional format, decode time and scan time are sent as
                    // extras; the last three may be empty strings when the frame was short.
                    intent.setAction("com.guangzhi.bluetooth.le.ACTION_DATA_AVAILABLE");
                    intent.putExtra(EXTRA_DATA, code.getBarcode());
                    intent.putExtra("com.example.bluetooth.le.EXTRA_DATA_DECODETIME", code.getDecodeTime());
                    intent.putExtra("com.example.bluetooth.le.EXTRA_DATA_FORMAT", code.getFormat());
                    intent.putExtra("com.example.bluetooth.le.EXTRA_DATA_SCANTIME", code.getScanTime());
                    break;
                // Discovery start and end (messages 1 and 2) come straight from the receiver and
                // are both passed on and broadcast.
                case 1: // 开始扫描，已开启
                    for (WeakReference<HycoBle> ref : bles) {
                        if (ref.get() != null) {
                            Log.e(TAG, "handleMessage: onStartDiscovery");
                            ref.get().onStartDiscovery();
                        }
                    }
                    intent.setAction("HYCO_ACTION_START_SEARCH_BLE");
                    break;

                case 2: // 结束扫描
                    for (WeakReference<HycoBle> ref : bles) {
                        if (ref.get() != null) {
                            Log.e(TAG, "handleMessage: onEndDiscovery");
                            ref.get().onEndDiscovery();
                        }
                    }
                    intent.setAction("HYCO_ACTION_STOP_SEARCH_BLE");
                    break;
                // msg.arg1 holds the adapter state taken from ACTION_STATE_CHANGED.
                case 3: // 状态改变
                    for (WeakReference<HycoBle> ref : bles) {
                        if (ref.get() != null) {
                            ref.get().onBleStateChanged(msg.arg1);
                        }
                    }
                    intent.setAction("HYCO_ACTION_STATE_CHANGE_BLE");
                    intent.putExtra("HYCO_VALUE_STATE", msg.arg1);
                    break;
                // Message 7 carries the ScanData built in sendBarcode, which adds the ring's
                // colour, MAC and name to the text.
                case 7:// 扫描数据对象
                    ScanData scanDatas = (ScanData) msg.obj;
                    if (scanDatas == null) {
                        return;
                    }

                    for (WeakReference<HycoBle> ref : bles) {
                        if (ref.get() != null) {
                            ref.get().onScanData(scanDatas);
                        }
                    }

                    intent.setAction("HYCO_ACTION_OBJECT_DATA_BLE");
                    intent.putExtra("HYCO_VALUE_OBJECT", scanDatas);
                    break;
                // Sent by putConnectedData once services are found; clients get the device and the
                // full sorted list, and isConnected becomes true.
                case 8:
                    BleDevice connect = (BleDevice) msg.obj;
                    if (connect == null) {
                        return;
                    }

                    for (WeakReference<HycoBle> ref : bles) {
                        if (ref.get() != null) {
                            Log.e(TAG, "handleMessage: connectFinish");
                            ref.get().connectFinish(connect);
                            ref.get().onConnectBLe(bleDeviceList);
                        }
                    }
                    isConnected = true;
                    intent.setAction("HYCO_ACTION_CONNECT_BLE");
                    intent.putExtra("HYCO_BLE_NAME", connect.getName());
                    intent.putExtra("HYCO_BLE_MAC", connect.getMac());
                    break;
                // Sent by disconnected(); the device is already gone from both collections, so
                // clients get the reduced list. isConnected is cleared even if other rings are
                // still connected.
                case 9:
                    BleDevice device = (BleDevice) msg.obj;
                    if (device == null) {
                        return;
                    }

                    for (WeakReference<HycoBle> ref : bles) {
                        if (ref.get() != null) {
                            ref.get().onConnectBLe(bleDeviceList);
                        }
                    }
                    isConnected = false;;
                    intent.setAction("HYCO_ACTION_DIS_CONNECT_BLE");
                    intent.putExtra("HYCO_BLE_NAME", device.getName());
                    intent.putExtra("HYCO_BLE_MAC", device.getMac());
                    break;

                // Message 5 tells clients the discovered list has changed; no broadcast is sent.
                case 5:
                    if (bleDeviceList == null) {
                        return;
                    }

                    for (WeakReference<HycoBle> ref : bles) {
                        if (ref.get() != null) {
                            ref.get().onBleList(bleDeviceList);
                        }
                    }
                    return;
                // Message 4 comes from removeDisconnect during onCreate and hands clients the
                // pruned list.
                case 4:
                    if (bleDeviceList == null) {
                        return;
                    }
                    for (WeakReference<HycoBle> ref : bles) {
                        if (ref.get() != null) {
                            ref.get().onConnectBLe(bleDeviceList);
                        }
                    }
                    return;

                // Sent by setColor so clients redraw colour assignments.
                case 17: // 颜色更改
                    for (WeakReference<HycoBle> ref : bles) {
                        if (ref.get() != null) {
                            ref.get().updateColor();
                        }
                    }
                    return;
                // Posted one second after the adapter turns off; each client receives the adapter
                // and decides how to re-enable it.
                case 20:// 开启蓝牙
                    for (WeakReference<HycoBle> ref : bles) {
                        if (ref.get() != null) {
                            ref.get().enable(adapter);
                            Log.e(TAG, "handleMessage: enable");
                        }
                    }
                    return;
                // Sent right after the receiver starts an auto-connect.
                case 19:
                    for (WeakReference<HycoBle> ref : bles) {
                        if (ref.get() != null) {
                            ref.get().connecting();
                            Log.e(TAG, "handleMessage: connecting");
                        }
                    }
                    return;
                // Sent by unSearchRunnable when the search cycle ends without reaching the ring
                // limit.
                case 18:
                    for (WeakReference<HycoBle> ref : bles) {
                        if (ref.get() != null) {
                            ref.get().theEndSearch();
                            Log.e(TAG, "handleMessage: theEndSearch");
                        }
                    }
                    return;

                // Failure and disconnect codes follow message 9 for the same drop; a null device
                // is still passed on as a failure but ends the disconnect case early.
                case MESSAGE_WHAT_CONNECT_FAILED:
                    for (WeakReference<HycoBle> ref : bles) {
                        if (ref.get() != null) {
                            ref.get().connectFailed();
                        }
                    }
                    return;

                case MESSAGE_WHAT_DISCONNECT:
                    BleDevice disconnect = (BleDevice) msg.obj;
                    if (disconnect == null) {
                        return;
                    }

                    for (WeakReference<HycoBle> ref : bles) {
                        if (ref.get() != null) {
                            ref.get().disConnectFinish(disconnect);
                        }
                    }
                    return;

            }

            // Reached only by cases that break; each sends the intent filled in above as a system
            // broadcast.
            sendBroadcast(intent);
        }
    };

    /**
     * Number of finished discovery windows in the current cycle; startSearchBle(String...) resets
     * it and the cycle stops when it reaches 5.
     */
    protected int count = 0;
    /**
     * One step of the search cycle: starts an 8 s discovery window, then hands over to
     * unSearchRunnable. It does nothing while the adapter is off.
     */
    private Runnable searchRunnable = new Runnable() {

        @Override
        public void run() {
            if (adapter.isEnabled()) {
                // Once bleDeviceMap holds the maximum number of rings, the cycle stops and its
                // counter resets.
                if (bleDeviceMap.size() == MAX_CONNECTION_RING) {
                    count = 0;
                    // 连接上之后，不需要停止
                    handler.removeCallbacks(unSearchRunnable);
                    return;
                }

                // Discovery results come in through the receiver while this window is open.
                adapter.startDiscovery();
                handler.removeCallbacks(unSearchRunnable);
                handler.postDelayed(unSearchRunnable, 8000);
            }
        }
    };

    /**
     * Closes a discovery window. After a 3 s pause it schedules the next one, or posts message 18
     * once five windows have passed.
     */
    private Runnable unSearchRunnable = new Runnable() {

        @Override
        public void run() {
            if (adapter.isEnabled()) {

                adapter.cancelDiscovery();
                if (bleDeviceMap.size() == MAX_CONNECTION_RING) {
                    count = 0;
                    // 连接上之后，不需要停止
                    handler.removeCallbacks(searchRunnable);

                    return;
                }

                Log.e(TAG, "run: count=" + count);
                // Trace: count starts at 0 and rises to 5 over five windows; the sixth window ends
                // with count == 5, so message 18 is sent and nothing more is scheduled. That gives
                // six 8 s windows with 3 s gaps.
                if (count == 5) {
                    handler.sendEmptyMessage(18);
                } else {
                    count++;

                    handler.removeCallbacks(searchRunnable);
                    handler.postDelayed(searchRunnable, 3000);
                }

            }
        }
    };
    /**
     * Shared by every connectGatt call, so each method works out which ring is meant from the gatt
     * argument's device address.
     */
    private BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Any state change ends the single pending connect, so connectBle will accept a new
            // attempt.
            isConning = false;
            Log.d("==newState==", "newState:" + newState + "status:" + status);
            // A successful connect is not reported yet; the device counts as connected only after
            // discovered() finds the ring's service.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothGatt.STATE_CONNECTED) {
                gatt.discoverServices();
            } else {
                // Statuses 19 or 8, or status 0 with new state 0, are reported as a disconnect
                // (22); any other non-connect outcome as a failed connect (21).
                int code = (status == 19 || status == 8 || (status == 0 && newState == 0)) ? MESSAGE_WHAT_DISCONNECT : MESSAGE_WHAT_CONNECT_FAILED;
                disconnected(gatt, code);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Discovery failures are ignored, so such a link stays open but never enters
            // bleDeviceMap.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                discovered(gatt);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Every notification chunk goes to the reassembly buffer shared by all rings.
            characteristic(gatt, characteristic);
            Log.e("pxtaaa", "*******************gatt =  " + gatt);
            Log.e("pxtaaa", "*******************this =  " + this);
        }
    };

    /**
     * 10 KB reassembly buffer for all rings. Complete or rejected frames are always shifted out so
     * the next frame starts at index 0.
     */
    private byte[] circleBuffer = new byte[10 * 1024];
    /**
     * Number of valid bytes at the start of circleBuffer, which is also where the next chunk is
     * written.
     */
    private int indexAppend = 0;
    /**
     * Declared payload length of the frame being parsed; it is read from the header each time
     * round the parse loop.
     */
    private int length = 0;
    /**
     * Asks every connected ring for its battery level every five minutes; it keeps rescheduling
     * itself even when nothing is connected.
     */
    private Runnable powerRunnable = new Runnable() {

        @Override
        public void run() {
            // Removing pending copies first means the extra posts from putConnectedData do not
            // create parallel polling chains.
            handler.removeCallbacks(this);
            if (bleDeviceMap.isEmpty()) {
                handler.postDelayed(this, 1000 * 60 * 5);
                return;
            }

            for (BleDevice ble : bleDeviceMap.values()) {
                RingOrderUtils.newInstance().getPower(ble);
            }
            handler.postDelayed(this, 1000 * 60 * 5);

        }
    };
    private HycoBind hycoBind;
    /**
     * The binder is created once per service instance and returned by every onBind.
     */
    public HycoService() {
        Log.i(TAG, "HycoService: ==");
        hycoBind = new HycoBind();
    }

    /**
     * Set by handler messages 8 and 9, so it follows the latest connect or disconnect event rather
     * than the number of rings in bleDeviceMap.
     */
    boolean isConnected = false;

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * 移除HycoBle
     * @param hycoBle
     */
    public void removeHycoBle(HycoBle hycoBle) {
        // Removes every entry pointing to hycoBle, plus any whose client has already been
        // garbage-collected, so duplicates from repeated binds are also cleared.
        if (hycoBle == null) {
            throw new NullPointerException("HycoBle is Null");
        }

        // The explicit Iterator lets entries be removed while walking the list without a
        // ConcurrentModificationException.
        Iterator<WeakReference<HycoBle>> iterator = bles.iterator();
        while (iterator.hasNext()) {
            WeakReference<HycoBle> it = iterator.next();
            if (it.get() == null || it.get().equals(hycoBle)) {
                iterator.remove();
            }
        }
    }

    /**
     * Receives scan results straight from sendBarcode, on the GATT callback thread, instead of
     * through the handler.
     */
    public void setCallBackListener(CallBackListener listener) {
        this.listener = listener;
    }

    /**
     * 设置最多能连接的指环个数，小于等于0时为3个，最多6个
     */
    public void setMAX_CONNECTION_RING(int max) {
        // Clamps the limit into 1..6, with values at or below zero meaning 3. For example, 0 gives
        // 3, 4 stays 4 and 9 gives 6.
        if (max <= 0) {
            MAX_CONNECTION_RING = 3;
        } else if (max >= 6) {
            MAX_CONNECTION_RING = 6;
        } else {
            MAX_CONNECTION_RING = max;
        }
    }

    public int getMAX_CONNECTION_RING() {
        return MAX_CONNECTION_RING;
    }

    /**
     * Every bind returns the same HycoBind; clients then register themselves through
     * getHycoService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind: ==");
        return hycoBind;
    }

    /**
     * Sets up the adapter, both collections, the colour pool and the receiver before any client
     * can bind, then tries to turn Bluetooth on.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: ==");
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

        // getAdapter may return null on hardware without Bluetooth; initBle turns that into an
        // exception.
        adapter = manager.getAdapter();

        bleDeviceList = new ArrayList<>();
        bleDeviceMap = new HashMap<>();

        // The colour pool must exist before any connection, since putConnectedData and connectBle
        // read it.
        putColor();
        registerReceiver();

        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        initBle();// 初始化蓝牙

    }

    Notification.Builder mBuilder;
    /**
     * Promotes the service to the foreground with an ongoing notification under id 123; on Android
     * O and later a minimum-importance channel NOTICE_ID must exist first, so it is created here.
     */
    public void setForeground() {
        mBuilder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = NOTICE_ID;
            NotificationChannel mChannel = null;
            String channelName = "指环连接";
            int importance = NotificationManager.IMPORTANCE_MIN;
            mChannel = new NotificationChannel(channelId, channelName, importance);
            nm.createNotificationChannel(mChannel);
            mBuilder.setChannelId(NOTICE_ID);
        }
        mBuilder.setContentTitle("指环连接");
        mBuilder.setContentText("指环连接正在运行");
        mBuilder.setSmallIcon(android.R.drawable.ic_menu_mylocation);
        mBuilder.setOngoing(true);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setAutoCancel(true);
        // nm must already be set by onCreate, because the channel is created through it above.
        startForeground(123, mBuilder.build());
    }
    /**
     * Channel id shared by the created channel and the builder.
     */
    public static final String NOTICE_ID = "100";
    /**
     * Counter bumped every 10 s by uploadGpsThread and only logged in onStartCommand.
     */
    int i;

    NotificationManager nm;

    /**
     * Fills the free-colour pool from HycoConfig.spinner_data; its size also caps how many rings
     * can hold a colour at once.
     */
    private void putColor() {
        colorList = new ArrayList<>();
        String[] colors = HycoConfig.spinner_data;
        for (int i = 0; i < colors.length; i++) {
            colorList.add(colors[i]);
        }
    }

	/**
	 * Loop flag for uploadGpsThread; onDestroy clears it so the thread leaves its loop within one
	 * 10 s sleep.
	 */
	private boolean gpsFlag = true;
    /**
     * Each start logs the counter; the background thread is created only on the first start after
     * it was last cleared.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("*******一直循环操作*********", i + "");
        if (uploadGpsThread == null) {
            uploadGpsThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (gpsFlag) {
                        i++;
                        try {
                            Thread.sleep(10000);// 每10秒累加一次
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            uploadGpsThread.start();

        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Runs from onCreate: fails fast without an adapter, requests that Bluetooth be turned on, and
     * drops unconnected entries from bleDeviceList.
     */
    private void initBle() {
        if (adapter == null) {
            throw new NullPointerException("The device does not support Bluetooth");
        }

        if (!adapter.isEnabled()) {
            // enable() is asynchronous; the later ACTION_STATE_CHANGED STATE_ON broadcast is what
            // restarts searching.
            adapter.enable();
        }

        // 移除未连接ble
        removeDisconnect();

    }

    /**
     * Unbinding does not stop anything; rings stay connected until onDestroy.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind: ==");
        return super.onUnbind(intent);
    }

    /**
     * Tears down in order: clears target names so pending reconnect runnables in disconnected() do
     * nothing, stops discovery, unregisters the receiver, ends the counter thread and closes every
     * GATT.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: ==");
        super.onDestroy();
        bleNames = null;
        // Also removes the search-cycle runnables so none run after the adapter state is gone.
        stopSearchBle();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        gpsFlag = false;
        uploadGpsThread = null;
        destroy_2();
    }

    /**
     * Disconnects and closes every ring in bleDeviceMap and empties the map; bleDeviceList and the
     * colour pool are left as they are.
     */
    private void destroy_2() {
        Iterator<String> it = bleDeviceMap.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            BleDevice device = bleDeviceMap.get(key);
            if (device != null) {
                // Entries reach the map only through putConnectedData, which always sets a GATT
                // first.
                device.getBluetoothGatt().disconnect();
                device.getBluetoothGatt().close();
                device.setBluetoothGatt(null);
            }

            it.remove();
        }
    }

    /**
     * 设置模式，必须设置
     */
    public void setHycoModel(HycoModel model) {
        // Stores the model that ModelManager uses to filter found devices; searching and
        // connecting throw until it is set.
        if (model == null) {
            throw new NullPointerException("HycoModel is NULL");
        }
        this.model = model;

        // Replaces any limit set earlier: 3 rings for the list and multiple models, 1 for the
        // single model.
        switch (this.model) {
            case HYCO_LIST_MODEL:
            case HYCO_MULTIPLE_MODEL:
                MAX_CONNECTION_RING = 3;
                break;

            case HYCO_SINGLE_MODEL:
                MAX_CONNECTION_RING = 1;
                break;
        }
    }

    /**
     * 不重置蓝牙，如果蓝牙开关已打开，直接搜索
     */
    public int startSearchBle() {
        // Plain search: clears target names so nothing auto-connects, and runs one system
        // discovery instead of the timed cycle. Returns 201 when the adapter is off and 200
        // otherwise.
        if (model == null) {
            throw new NullPointerException("HycoModel is NULL");
        }

        bleNames = null;
        if (!adapter.isEnabled()) {
            return 201;
        }

        // cancelSearchBle always returns 200, so discovery always restarts from a clean state
        // here.
        int co = cancelSearchBle();
        if (co == 200) {
            adapter.startDiscovery();
        }
        return co;
    }

    /**
     * @param bleName 需要连接的蓝牙
     */
    public int startSearchBle(String... bleName) {
        // Targeted search: stores the names for auto-connect and reconnect, then starts the timed
        // cycle from its first window.
        if (model == null) {
            throw new NullPointerException("HycoModel is NULL");
        }

        if (bleName == null) {
            throw new NullPointerException("bleName is NULL");
        }

        // More names than the current ring limit is rejected; for example, three names under the
        // single model (limit 1) throw.
        if (bleName.length > MAX_CONNECTION_RING) {
            throw new IndexOutOfBoundsException("Invalid index " + MAX_CONNECTION_RING + ", size is " + bleName.length);
        }

        bleNames = bleName;

        // 开始搜索
        count = 0;
        // Returns 201 when the adapter is off and 200 once the cycle is scheduled.
        return searchBLe();

    }

    /**
     * Starts the timed search cycle 500 ms from now; earlier pending starts are removed so only
     * one cycle runs.
     */
    private int searchBLe() {
        if (!adapter.isEnabled()) {
            return 201;
        }

        int co = cancelSearchBle();

        if (co == 200) {
            handler.removeCallbacks(searchRunnable);
            handler.postDelayed(searchRunnable, 500);
        }
        return co;
    }

    /**
     * 取消所有ble搜索
     *
     * @return 200
     */
    private int cancelSearchBle() {
        // Cancels system discovery if it is running but leaves the timed cycle scheduled; callers
        // that need it stopped also remove the runnables.
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }

        return 200;
    }

    /**
     * 停止搜索
     *
     * @return 200
     */
    public int stopSearchBle() {
        // Cancels discovery and removes both cycle runnables, so no window starts again until a
        // new search call.
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }

        handler.removeCallbacks(searchRunnable);
        handler.removeCallbacks(unSearchRunnable);

        return 200;
    }

    /**
     * Keeps only entries whose isConn() is true, then tells clients with message 4.
     */
    private void removeDisconnect() {
        Iterator<BleDevice> it = bleDeviceList.iterator();

        while (it.hasNext()) {
            BleDevice ble = it.next();
            if (!ble.isConn()) {
                it.remove();
            }
        }

        handler.sendEmptyMessage(4);
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {

        // Only discovery and adapter-state actions are registered; connection changes come from
        // the GATT callback, not broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND); // 发现ble
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED); // 开始搜索
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED); // 搜索结束
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED); // ble状态改变
        registerReceiver(receiver, filter);
    }

    /**
     * @param methodLabel   ble的name或mac，由method确定
     * @param method        {@link BleMethod} name 或 mac
     * @see #resetBleName(String, BleMethod)
     */
    public int connectBle(String methodLabel, BleMethod method) {
        // Public entry: with NAME the label is matched against connected rings only, so an unknown
        // name returns 201 without trying; with MAC it goes straight to connectBle(String).
        if (methodLabel == null) {
            throw new NullPointerException("连接ble时，传入的参数有误！");
        }

        int co = 201;

        // A null method throws NullPointerException from the enum switch.
        switch (method) {
            case NAME:
                String mac = getMac(methodLabel);
                if (!TextUtils.isEmpty(mac)) {
                    co = connectBle(mac);
                }
                break;
            case MAC:
                co = connectBle(methodLabel);
                break;
            default:
                break;
        }

        return co;
    }

    /**
     * Turns Bluetooth off only when it is on; the resulting STATE_OFF broadcast leads to message
     * 20 a second later.
     */
    public void disable() {
        if (adapter.isEnabled()) {
            adapter.disable();
        }
    }

    /**
     * Stops any search, then starts a single GATT connect. Returns -1 while another connect is
     * pending, 1004 when no colour is free, the ring limit is reached or no device is found, and
     * 200 once connectGatt is called.
     */
    private int connectBle(String mac) {
        if (mac == null) {
            throw new NullPointerException("连接ble时，传入的参数有误！");
        }

        // Discovery is stopped before connecting, including the timed cycle, so it will not reopen
        // a window during the connect.
        handler.removeCallbacks(searchRunnable);
        handler.removeCallbacks(unSearchRunnable);

        cancelSearchBle();

        // Only one connect may be pending; isConning is cleared in onConnectionStateChange.
        if (isConning) {
            return -1;
        }
        if (colorList == null || colorList.isEmpty()) {
            return 1004;
        }

        // Counts rings with discovered services; a device still connecting is not counted yet.
        if (bleDeviceMap.size() >= MAX_CONNECTION_RING) {
            return 1004;
        }

        // getRemoteDevice throws IllegalArgumentException for a malformed address rather than
        // returning null.
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        if (device == null) {
            return 1004;
        }
        // 连接GATT
        isConning = true;
        Log.d("=====connectBle====", this + "*******" + device);
        // Direct connect (autoConnect false); results arrive in the shared callback.
        device.connectGatt(this, false, callback);

        return 200;
    }

    /**
     * True between connectGatt and the next onConnectionStateChange.
     */
    private boolean isConning = false;
    /**
     * Returns the MAC of the first connected ring whose name contains the given text; HashMap
     * order decides which one when several match, and null when none do.
     */
    private String getMac(String name) {
        for (BleDevice device : bleDeviceMap.values()) {
            if (device.getName().contains(name)) {
                return device.getMac();
            }
        }

        return null;
    }

    /**
     * 设置ring的名字
     *
     * @param methodLabel ble的name或mac，由method确定
     */
    public int resetBleName(String methodLabel, BleMethod method) {
        // Routes to the MAC-based reset; returns 201 when the name matches no connected ring or
        // the method is not NAME or MAC.
        if (methodLabel == null) {
            throw new NullPointerException("断开ble时，传入的参数有误！");
        }

        handler.removeCallbacks(searchRunnable);
        handler.removeCallbacks(unSearchRunnable);
        int co = cancelSearchBle();

        switch (method) {
            case NAME:
                String mac = getMac(methodLabel);
                if (!TextUtils.isEmpty(mac)) {
                    co = resetBleName(mac);
                } else {
                    co = 201;
                }
                break;
            case MAC:
                co = resetBleName(methodLabel);
                break;
            default:
                co = 201;
                break;
        }

        return co;
    }

    /**
     * Sends the rename command to a connected ring; 201 if the MAC is not in bleDeviceMap.
     */
    private int resetBleName(String mac) {
        if (mac == null) {
            throw new NullPointerException("断开ble时，传入的参数有误！");
        }

        BleDevice device = bleDeviceMap.get(mac);
        if (device != null) {
            String color = device.getColor();
            if (!TextUtils.isEmpty(color)) {
                // The colour goes back to the pool now, and isDis stops disconnected() from adding
                // it a second time.
                colorList.add(color);
            }

            isDis = true;

            RingOrderUtils.newInstance().resetName(device.getWritecharacteristic(), device.getBluetoothGatt());
            // The device is flagged with setAuto(true) after the command is queued.
            device.setAuto(true);
            return 200;
        } else {
            return 201;
        }
    }

    /**
     * @param obj   对象
     * @param color 将要修改de颜色
     */
    public void setColor(BleDevice obj, String color) {
        // Removes oldColor from the pool, then looks for another connected ring that has the same
        // colour as obj and gives that ring the new colour. If none is found, the new colour is
        // added to the pool instead. obj's own colour is not changed here, and clients are told
        // with message 17.
        String oldColor = obj.getColor();
        String mac = obj.getMac();
        colorList.remove(oldColor);

        // 颜色相同直接切换
        boolean isExit = false;
        for (BleDevice ring : bleDeviceList) {
            if (ring.isConn() && ring.getColor().equals(oldColor) && !ring.getMac().equals(mac)) {
                ring.setColor(color);
                isExit = true;
                break;
            }
        }

        if (!isExit) {
            colorList.add(color);
        }

        handler.sendEmptyMessage(17);
    }

    /**
     * Finds the ring's service, turns on local notifications for the read characteristic and
     * records the device as connected; without the service the device is never added to
     * bleDeviceMap.
     */
    private void discovered(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(UUID.fromString(KEY_UUID_SERVER));
        if (service != null) {
            BluetoothGattCharacteristic read = service.getCharacteristic(UUID.fromString(KEY_UUID_READ));

            BluetoothGattCharacteristic write = service.getCharacteristic(UUID.fromString(KEY_UUID_WRITE));

            int prop = read.getProperties(); // 获取设备属性
            prop |= 0x10; // 开始通知 BluetoothGattCharacteristic.PROPERTY_NOTIFY
            if (prop > 0) {
                gatt.setCharacteristicNotification(read, true);
            }

            // The write characteristic is kept on the BleDevice and used later for every command
            // sent to this ring.
            putConnectedData(gatt, write);
        }
    }

    /**
     * 添加进已连接数据
     */
    private void putConnectedData(BluetoothGatt gatt, final BluetoothGattCharacteristic writecharacteristic) {
        // Marks the matching bleDeviceList entry as connected, gives it a colour, puts it in
        // bleDeviceMap, makes it the default target, and then sends scanner setup commands.
        BluetoothDevice remote = gatt.getDevice();
        String address = remote.getAddress();
        String name = remote.getName();
        Log.i(TAG, "putConnectedData: address=" + address);
        for (BleDevice device : bleDeviceList) {
            if (device.getMac().equals(address)) {
                // The single model always uses green; the others take the first free colour, and
                // connectBle made sure the pool was not empty when the connect began.
                String color = model == HycoModel.HYCO_SINGLE_MODEL
                        ? "green"
                        : colorList.get(0);
                device.setColor(color);
                colorList.remove(color);

                device.setConn(true);
                device.setRssi((short) 100); // 先确定已连接的默认是要排在前面的
                device.setBluetoothGatt(gatt);
                device.setName(name);
                device.setWritecharacteristic(writecharacteristic);
                // Sorting uses BleDevice's natural order, and the rssi of 100 set above places
                // connected rings first.
                Collections.sort(bleDeviceList); // 排序
                bleDeviceMap.put(address, device);
                // Later becomes the target for vibration and the info queries when they get an
                // empty MAC.
                connectDevice = device; // 添加默认连接的蓝牙
                // Sends the cancelLight command right after connecting, through the same write
                // characteristic.
                RingOrderUtils.newInstance().cancelLight(writecharacteristic, gatt);

                Message connect = Message.obtain();
                connect.what = 8;
                connect.obj = device;
                handler.sendMessage(connect);
                handler.removeCallbacks(powerRunnable);
                // Starts power polling 10 ms after a connect, so battery levels come in early
                // instead of after five minutes.
                handler.postDelayed(powerRunnable, 10);

                // 排序后不能再继续遍历
                break;
            }
        }

        // Sends both setup commands five times each, 50 ms apart, on a separate thread so the GATT
        // callback thread is not blocked; it runs even when no list entry matched the address.
        new Thread() {
            @Override
            public void run() {

                // 设置长条码模式
                for (int i = 0; i < 5; i++) {
                    setLongCodeEnable(gatt, writecharacteristic);
                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                for (int i = 0; i < 5; i++) {
                    setExtraInfo(gatt, writecharacteristic);
                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }.start();

    }

    /**
     * Only re-sends the cached power of a connected ring as message 16; it does not query the
     * ring, so the value is whatever the last battery frame reported.
     */
    public void getPower(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }

        BleDevice power = bleDeviceMap.get(mac);
        if (power != null) {
            Message message = Message.obtain();
            message.what = 16;
            message.obj = power;
            handler.sendMessage(message);
        }
    }

    /**
     * 设置长条码,
     */
    private void setLongCodeEnable(BluetoothGatt gatt, BluetoothGattCharacteristic wri) {
        // Builds the long-barcode command with SendParameter.setByte from two type bytes and a
        // one-byte parameter of 1, then writes it.
        byte firstType = (byte) 0x53;
        byte secordType = (byte) 0x3a;
        byte parameter[] = new byte[]{(byte) 1};
        byte[] b = SendParameter.setByte(firstType, secordType, parameter);
        Log.e("dpc", "长条码指令 = " + Arrays.toString(b));
        wri.setValue(b);
        gatt.writeCharacteristic(wri);
    }

    /**
     * Same command shape as setLongCodeEnable, with a different second type byte.
     */
    private void setExtraInfo(BluetoothGatt gatt, BluetoothGattCharacteristic write) {
        byte firts = (byte) 0x53;
        byte second = (byte) (0x3b);

        byte[] parameter = new byte[]{(byte) 1};
        byte[] b = SendParameter.setByte(firts, second, parameter);
        Log.e("dpc", "setExtraInfo = " + Arrays.toString(b));
        write.setValue(b);
        gatt.writeCharacteristic(write);
    }

    // ----------------------------------------------------------________________________从机中断连接-----------------------------------------------------------------------

    private void disconnected(BluetoothGatt gatt, int what) {
        // Undoes putConnectedData for a dropped or failed link: frees the colour, closes the GATT,
        // removes the device from both collections and notifies clients, then schedules a
        // reconnect search in targeted mode.
        Log.i(TAG, "disconnected: =========");
        BluetoothDevice remote = gatt.getDevice();
        String address = remote.getAddress();
        // Null when the link fails before services are found; the GATT is still closed, and the
        // messages carry null.
        BleDevice ble = bleDeviceMap.get(address);
        if (ble != null) {
            if (ble.equals(connectDevice)) {
                connectDevice = null;
            }
            String color = ble.getColor();
            // The colour goes back only if resetBleName has not already returned it and it is not
            // already in the pool, so the same colour is never listed twice.
            if (!isDis && !TextUtils.isEmpty(color) && !colorList.contains(color)) {
                colorList.add(color);
            }
        }
        // Closing releases the client interface; the gatt object cannot be used again after this.
        gatt.disconnect();
        gatt.close();

        bleDeviceMap.remove(address);
        // Removing a null ble from the list has no effect.
        bleDeviceList.remove(ble);

        Message disconnect = Message.obtain();
        disconnect.what = 9;
        disconnect.obj = ble;
        // Message 9 is sent before the failure or disconnect code, so clients update their lists
        // first.
        handler.sendMessage(disconnect);

        Message fail = Message.obtain();
        fail.what = what;
        fail.obj = ble;
        handler.sendMessage(fail);

        Log.e(TAG, "disconnected: bleNames=" + bleNames);
        // Targeted mode tries again: after 2 s the stored names are searched for with a fresh
        // cycle.
        if (bleNames != null) {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because onDestroy or a plain search may have cleared the names
                    // during the delay.
                    if (bleNames != null) {
                        startSearchBle(bleNames);
                    }
                }
            }, 2000);
        }

        // Cleared after every disconnect, so a rename affects only the next disconnect.
        isDis = false;
    }

    /**
     * Empty or missing values are skipped so getData never appends zero bytes.
     */
    private void characteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        final byte data[] = characteristic.getValue();
        if (data != null && data.length > 0) {
            getData(data, gatt);
        }

    }

    /**
     * Appends a chunk to the shared buffer, then removes whole frames from the front until fewer
     * than 7 bytes or only part of a frame is left. Bytes that cannot start a valid frame are
     * dropped one at a time to get back in step. Always returns null; results leave through
     * handler messages and listeners.
     */
    synchronized String getData(byte[] all, BluetoothGatt gatt) {
        if (all == null) {
            return null;
        }

        // When the chunk does not fit after the pending bytes, those bytes are thrown away and the
        // chunk starts at index 0; a chunk larger than the whole 10 KB buffer is ignored.
        if (all.length > circleBuffer.length - indexAppend) {
            indexAppend = 0;
            if (all.length > circleBuffer.length) {
                return null;
            }
        }

        System.arraycopy(all, 0, circleBuffer, indexAppend, all.length);
        indexAppend += all.length;

        while (true) {
            // 7 bytes is the smallest frame either header can describe, so nothing is parsed below
            // that.
            if (indexAppend < 7) {
                return null;
            }

            // Long frame, header 65: bytes 1-2 hold length (low byte first), byte 4 the command,
            // the payload of length-2 bytes starts at 5, byte length+3 is the checksum and byte
            // length+4 must be 43. The whole frame is length+5 bytes.
            if (circleBuffer[0] == 65) {// 长条码
                Log.e("dpc", "长条吗");
                int p1 = ((int) circleBuffer[1]) & 0xff;
                int p2 = ((int) circleBuffer[2]) & 0xff;
                // Example: bytes 1 and 2 equal to 4 and 0 give length 4, so the frame is 9 bytes
                // with a 2-byte payload at 5-6, the checksum at 7 and the trailer at 8.
                length = p1 + (p2 << 8);
                // A length below 2 or one that could not fit the buffer means this is not a real
                // header; one byte is dropped and parsing tries again at the next byte.
                if (length < 2 || length + 5 > circleBuffer.length) {
                    System.arraycopy(circleBuffer, 1, circleBuffer, 0, indexAppend - 1);
                    circleBuffer[indexAppend - 1] = 0;
                    indexAppend--;
                    continue;
                }

                // Header is valid but the frame is not all here yet; the bytes stay for the next
                // chunk.
                if (length + 5 > indexAppend) {
                    return null;
                }
                this.cmdType = ((byte) circleBuffer[4]);
                this.checkByte = ((byte) (circleBuffer[(length + 3)]));

                // A wrong trailer or checksum still consumes the whole frame below, so bad data is
                // discarded, not searched through again.
                if (circleBuffer[length + 4] == 43) {
                    byte crc = 0; // 校验码
                    // Byte addition wraps modulo 256. For length 4 it sums bytes 1-6; for example
                    // 4+0+0+1+48+49 = 102 must equal the checksum byte.
                    for (int j = 1; j <= length + 2; j++) {
                        crc += circleBuffer[j];
                    }

                    if (crc == checkByte) {
                        // 条形码数据
                        byte[] sn = new byte[length - 2];

                        // Only command 1 (barcode) is handled for long frames; other commands are
                        // consumed without effect.
                        System.arraycopy(circleBuffer, 5, sn, 0, sn.length);
                        // 正确接收，执行操作
                        if (cmdType == 0x01) {
                            sendBarcode(gatt, sn);
                        }
                    }
                }

                // Moves any bytes after this frame to the front, ready for the next loop pass.
                System.arraycopy(circleBuffer, length + 5, circleBuffer, 0, indexAppend - length - 5);
                indexAppend -= length + 5;
            } else if (64 == circleBuffer[0]) {
                // The byte is signed, so values above 127 become negative and are rejected as a
                // bad header by the check below.
                length = circleBuffer[1];
                if (length < 2 || length + 4 > circleBuffer.length) {
                    System.arraycopy(circleBuffer, 1, circleBuffer, 0, indexAppend - 1);
                    circleBuffer[indexAppend - 1] = 0;
                    indexAppend--;
                    continue;
                }

                // Example: length 3 needs 7 bytes, a 1-byte payload at index 4, the checksum at 5
                // and the trailer at 6.
                if (length + 4 > indexAppend) {
                    return null;
                }
                this.cmdType = circleBuffer[3];
                this.checkByte = circleBuffer[2 + length];
                byte crc = 0; // 校验码
                for (int j = 1; j <= length + 1; j++) {
                    crc += circleBuffer[j];
                }

                // Both the checksum and the trailer must match, otherwise the frame is consumed
                // without dispatch.
                if (crc == checkByte && circleBuffer[length + 3] == 42) {
                    // 正确接收，执行操作
                    byte[] sn = new byte[length - 2];
                    System.arraycopy(circleBuffer, 4, sn, 0, sn.length);

                    // 接收到的串口数据中如果有字段为-51，则需要将其替换为29
                    for (int i = 0; i < sn.length; i++) {
                        if (sn[i] == -51) {
                            sn[i] = 29;
                        }
                    }

                    // Payload handling depends on the command byte; unknown commands are consumed
                    // silently.
                    switch (cmdType) {
                        case (byte) 0x01: // 条形码
                            sendBarcode(gatt, sn);
                            break;
                        case (byte) 0x0d: // 电池信息
                            Log.i(TAG, "getData: power");
                            // A zero or missing battery byte is ignored; otherwise the level is
                            // stored on the connected ring and sent to clients as message 16.
                            if (sn.length > 0 && sn[0] != 0) {
                                String address = gatt.getDevice().getAddress();
                                BleDevice device = bleDeviceMap.get(address);
                                if (device != null) {
                                    device.setPower(sn[0]);
                                    Message message = Message.obtain();
                                    message.what = 16;
                                    message.obj = device;
                                    handler.sendMessage(message);
                                }
                            }

                            break;
                        case (byte) 0x22:// 序列号
                            // Replies go to whichever listener the last request registered; no
                            // reply is delivered if that listener has been garbage-collected.
                            String info = new String(sn);
                            if (onGetSerialLisenter != null && onGetSerialLisenter.get() != null) {
                                onGetSerialLisenter.get().onGetSerial(info);
                            }
                            break;
                        case (byte) 0xef:// 扩展上传内容命令集
                            // Extended replies: the first payload byte picks the kind of
                            // information and the rest is its value; an empty payload is skipped.
                            if (sn.length < 1) {
                                break;
                            }
                            byte first = sn[0];
                            byte[] targetValue = new byte[sn.length - 1];
                            System.arraycopy(sn, 1, targetValue, 0, targetValue.length);
                            switch (first) {
                                case (byte) 0x00: //获取序列号
                                    info = new String(targetValue);
                                    if (onGetSerialLisenter != null && onGetSerialLisenter.get() != null) {
                                        onGetSerialLisenter.get().onGetSerial(info);
                                    }
                                    break;
                                case (byte) 0x01://获取硬件版本

                                    // Hardware version needs four value bytes and is reported as
                                    // the decimal form of that little-endian number.
                                    if (targetValue.length < 4) {
                                        break;
                                    }
                                    // Example: value bytes 2,1,0,0 give 2 + 1*256 = 258, reported
                                    // as "258".
                                    int count = byteToIntUnSigned(targetValue);
                                    if (onGetHardwareVerListener != null && onGetHardwareVerListener.get() != null) {
                                        onGetHardwareVerListener.get().onGetHardwareVer(String.valueOf(count));
                                    }
                                    break;
                                case (byte) 0x02:
                                    info = new String(targetValue);
                                    if (onGetSoftwareVerListener != null && onGetSoftwareVerListener.get() != null) {
                                        onGetSoftwareVerListener.get().onGetSoftwareVer(info);
                                    }
                                    break;
                                case (byte) 0x03:
                                    info = new String(targetValue);
                                    if (onGetBtVerListener != null && onGetBtVerListener.get() != null) {
                                        onGetBtVerListener.get().onGetBtVer(info);
                                    }
                                    break;
                                case (byte) 0x04:
                                    info = new String(targetValue);
                                    if (onGetPhoneNoListener != null && onGetPhoneNoListener.get() != null) {
                                        onGetPhoneNoListener.get().onGetPhoneNumber(info);
                                    }
                                    break;
                                case (byte) 0x05:
                                    info = new String(targetValue);
                                    if (onGetCopyrightInfoListener != null && onGetCopyrightInfoListener.get() != null) {
                                        onGetCopyrightInfoListener.get().onGetCopyright(info);
                                    }
                                    break;
                                case (byte) 0x06:
                                    info = new String(targetValue);
                                    if (onGetMacLisenter != null && onGetMacLisenter.get() != null) {
                                        onGetMacLisenter.get().onGetMAC(info);
                                    }
                                    break;
                            }


                            break;
                    }
                }

                // The frame is always consumed here, whether or not it was dispatched.
                System.arraycopy(circleBuffer, length + 4, circleBuffer, 0, indexAppend - length - 4);
                indexAppend -= length + 4;
            } else {
                // Any other first byte cannot start a frame; it is dropped and the tail zeroed so
                // the buffer moves forward by one.
                System.arraycopy(circleBuffer, 1, circleBuffer, 0, indexAppend - 1);
                circleBuffer[indexAppend - 1] = 0;
                indexAppend--;
            }
        }

    }
    /**
     * One slot per query kind, held weakly: a new request replaces the previous listener, and a
     * listener not kept alive by its caller gets no reply.
     */
    WeakReference<OnGetPhoneNoListener> onGetPhoneNoListener;
    WeakReference<OnGetMACListener> onGetMacLisenter;
    WeakReference<OnGetBtVerListener> onGetBtVerListener;
    WeakReference<OnGetSoftwareVerListener> onGetSoftwareVerListener;
    WeakReference<OnGetCopyrightInfoListener> onGetCopyrightInfoListener;
    WeakReference<OnGetHardwareVerListener> onGetHardwareVerListener;
    /**
     * Last ring to finish connecting; cleared when that ring disconnects, and used as the default
     * target when a MAC is empty.
     */
    BleDevice connectDevice;

    /**
     * 发送条码
     */
    private void sendBarcode(BluetoothGatt gatt, byte[] sn) {
        // Turns a barcode payload into a Barcode and a ScanData for the ring it came from and
        // posts both; empty payloads, payloads starting with 0 and rings not in bleDeviceMap are
        // dropped.
        BluetoothDevice remote = gatt.getDevice();
        if (sn.length == 0 || sn[0] == 0) {
            return;
        }

        String address = remote.getAddress();
        BleDevice device = bleDeviceMap.get(address);
        // The ring must still be in bleDeviceMap, so scans from a link that disconnected() has
        // already removed are not reported.
        if (device == null || !address.equals(device.getMac())) {
            return; // 包错
        }

        // 条形码扫描返回数据格式如下：
        // a.条码内容 1-n byte;
        // b.条码分隔符:1 byte;
        // c.扫描的条码类型：4 byte;
        // d.解码时间：4 byte;
        // e.扫描时间:4 byte
        String data = new String(sn);
        // Without a 0 separator the whole payload is the barcode, and format, decode time and scan
        // time stay unset.
        Barcode code = new Barcode();
        code.setBarcode(data);

        String s = Arrays.toString(sn);

        Log.e("dpcxx", "" + s);
        int value;
        // Looks for the first 0 byte: the text before it is the barcode, and up to three 4-byte
        // little-endian fields follow it, each read only when the payload is long enough to hold
        // it.
        for (int i = 0; i < sn.length; i++) {

            if (sn[i] == 0) {

                // 条形码
                data = new String(sn, 0, i);
                byte[] b = new byte[4];

                // 类型
                String format = "";
                // Type starts at i+1. Example: "AB",0 then 19,0,0,0 gives index 19, which is "QR"
                // in barTypeStr.
                if (sn.length >= i + 1 + 4) {
                    System.arraycopy(sn, i + 1, b, 0, 4);
                    value = byteToIntUnSigned(b);
                    // Indexes beyond barTypeStr, or negative values from a top byte of 128 or
                    // more, give an empty format instead of an array exception.
                    if (value >= barTypeStr.length || value < 0) {
                        format = "";
                    } else {
                        format = barTypeStr[value];
                    }
                }

                // 解码时间
                String decodeTime = "";
                // Decode time is read from offset i+5, right after the type field.
                if (sn.length >= i + 5 + 4) {
                    System.arraycopy(sn, i + 2 + 3, b, 0, 4);
                    value = byteToIntUnSigned(b);
                    decodeTime = value + "";
                }

                // 扫描时间
                String scanTime = "";
                // Scan time is read from offset i+9, the last of the three fields.
                if (sn.length >= i + 9 + 4) {
                    System.arraycopy(sn, i + 2 + 3 + 4, b, 0, 4);
                    value = byteToIntUnSigned(b);
                    scanTime = value + "";
                }

                Log.e("dpc", "dddddddd1");
                code.setFormat(format);
                code.setDecodeTime(decodeTime);
                code.setScanTime(scanTime);
                code.setBarcode(data);
                break;
            }
        }

        // 一次性返回
        if (!TextUtils.isEmpty(data)) {
            // Message 6 carries the Barcode and message 7 the ScanData; both are handled on the
            // handler thread.
            Message message = Message.obtain();
            message.obj = code;
            message.what = 6;
            handler.sendMessage(message);

            // The colour and name are copied from the connected ring so clients can tell which
            // ring scanned.
            ScanData scanData = new ScanData();
            scanData.setColor(device.getColor());
            scanData.setData(data);
            scanData.setMac(address);
            scanData.setName(device.getName());

            Message mess = Message.obtain();
            mess.obj = scanData;
            mess.what = 7;
            handler.sendMessage(mess);

            // The direct listener is called at once on the GATT callback thread, possibly before
            // the handler messages are handled.
            if (listener != null) {
                listener.scanCode(data);
                listener.scanCode(scanData);
            }

        }
    }

    /**
     * Sends a vibration command, with the ring's colour, to the ring with the given MAC, or to
     * connectDevice when the MAC is empty; it does nothing without a connected ring or write
     * characteristic.
     */
    public void vibration(String mac) {
        BleDevice obj;
        if (TextUtils.isEmpty(mac)) {
            obj = connectDevice;
        } else {
            obj = bleDeviceMap.get(mac);
        }

        if (obj == null) {
            return;
        }

        if (obj.getWritecharacteristic() == null) {
            return;
        }

        RingOrderUtils.newInstance().vibration(obj.getWritecharacteristic(), obj.getBluetoothGatt(), obj.getColor());
    }

    /**
     * Shared by getSerialNo and getSerialNoWithDeviceType, and used by both the plain serial reply
     * and extended command 0.
     */
    WeakReference<OnGetSerialListener> onGetSerialLisenter;
    /**
     * Registers listener as the serial reply target, then writes the serial request to the chosen
     * ring; the answer arrives later through getData. Nothing is registered when no ring can be
     * chosen.
     */
    public void  getSerialNo(String mac, OnGetSerialListener listener) {
        BleDevice obj;
        if (TextUtils.isEmpty(mac)) {
            obj = connectDevice;
        } else {
            obj = bleDeviceMap.get(mac);
        }

        if (obj == null) {
            return;
        }

        if (obj.getWritecharacteristic() == null) {
            return;
        }
        // Registered before the write so a quick reply has somewhere to go.
        onGetSerialLisenter=new WeakReference<>(listener);
        byte[] targetValue = RingOrderUtils.newInstance().getSerialNo();
        obj.getWritecharacteristic().setValue(targetValue);
        obj.getBluetoothGatt().writeCharacteristic(obj.getWritecharacteristic());


    }


    /**
     * Same flow as getSerialNo with a different request built by RingOrderUtils; the reply goes to
     * the same listener slot.
     */
    public void  getSerialNoWithDeviceType(String mac, OnGetSerialListener listener) {
        BleDevice obj;
        if (TextUtils.isEmpty(mac)) {
            obj = connectDevice;
        } else {
            obj = bleDeviceMap.get(mac);
        }

        if (obj == null) {
            return;
        }

        if (obj.getWritecharacteristic() == null) {
            return;
        }
        onGetSerialLisenter=new WeakReference<>(listener);
        byte[] targetValue = RingOrderUtils.newInstance().getSerialNoWithDeviceType();
        obj.getWritecharacteristic().setValue(targetValue);
        obj.getBluetoothGatt().writeCharacteristic(obj.getWritecharacteristic());


    }

    /**
     * Requests the hardware version; the reply comes back through extended command 1 and needs
     * four value bytes.
     */
    public void getHardwareVersion(String mac, OnGetHardwareVerListener listener){
        BleDevice obj;
        if (TextUtils.isEmpty(mac)) {
            obj = connectDevice;
        } else {
            obj = bleDeviceMap.get(mac);
        }
        if (obj == null) {
            return;
        }

        if (obj.getWritecharacteristic() == null) {
            return;
        }
        onGetHardwareVerListener=new WeakReference<>(listener);
        byte[] targetValue = RingOrderUtils.newInstance().getHardwareVersion();
        obj.getWritecharacteristic().setValue(targetValue);
        obj.getBluetoothGatt().writeCharacteristic(obj.getWritecharacteristic());
    }

    /**
     * Requests the software version, returned as text through extended command 2.
     */
    public void getSoftwareVersion(String mac,OnGetSoftwareVerListener listener){
        BleDevice obj;
        if (TextUtils.isEmpty(mac)) {
            obj = connectDevice;
        } else {
            obj = bleDeviceMap.get(mac);
        }
        if (obj == null) {
            return;
        }

        if (obj.getWritecharacteristic() == null) {
            return;
        }
        onGetSoftwareVerListener=new WeakReference<>(listener);
        byte[] targetValue = RingOrderUtils.newInstance().getSoftwareVersion();
        obj.getWritecharacteristic().setValue(targetValue);
        obj.getBluetoothGatt().writeCharacteristic(obj.getWritecharacteristic());
    }

    /**
     * Requests the Bluetooth version, returned as text through extended command 3.
     */
    public void getBtVersion(String mac,OnGetBtVerListener listener){
        BleDevice obj;
        if (TextUtils.isEmpty(mac)) {
            obj = connectDevice;
        } else {
            obj = bleDeviceMap.get(mac);
        }
        if (obj == null) {
            return;
        }

        if (obj.getWritecharacteristic() == null) {
            return;
        }
        onGetBtVerListener=new WeakReference<>(listener);
        byte[] targetValue = RingOrderUtils.newInstance().getBtVersion();
        obj.getWritecharacteristic().setValue(targetValue);
        obj.getBluetoothGatt().writeCharacteristic(obj.getWritecharacteristic());
    }

    /**
     * Requests the phone number stored on the ring, returned through extended command 4.
     */
    public void getPhoneNo(String mac,OnGetPhoneNoListener listener){
        BleDevice obj;
        if (TextUtils.isEmpty(mac)) {
            obj = connectDevice;
        } else {
            obj = bleDeviceMap.get(mac);
        }
        if (obj == null) {
            return;
        }

        if (obj.getWritecharacteristic() == null) {
            return;
        }
        onGetPhoneNoListener=new WeakReference<>(listener);
        byte[] targetValue = RingOrderUtils.newInstance().getPhoneNo();
        obj.getWritecharacteristic().setValue(targetValue);
        obj.getBluetoothGatt().writeCharacteristic(obj.getWritecharacteristic());
    }

    public void getCopyRightInfo(String mac,OnGetCopyrightInfoListener listener){
        BleDevice obj;
        if (TextUtils.isEmpty(mac)) {
            obj = connectDevice;
        } else {
            obj = bleDeviceMap.get(mac);
        }
        if (obj == null) {
            return;
        }

        if (obj.getWritecharacteristic() == null) {
            return;
        }
        onGetCopyrightInfoListener=new WeakReference<>(listener);
        byte[] targetValue = RingOrderUtils.newInstance().getCopyRightInfo();
        obj.getWritecharacteristic().setValue(targetValue);
        obj.getBluetoothGatt().writeCharacteristic(obj.getWritecharacteristic());
    }


    /**
     * Always asks connectDevice, since there is no MAC parameter; the reply comes through extended
     * command 6.
     */
    public void getMAC(OnGetMACListener listener){
        BleDevice obj;
        obj = connectDevice;
        if (obj == null) {
            return;
        }

        if (obj.getWritecharacteristic() == null) {
            return;
        }
        onGetMacLisenter=new WeakReference<>(listener);
        byte[] targetValue = RingOrderUtils.newInstance().getMAC();
        obj.getWritecharacteristic().setValue(targetValue);
        obj.getBluetoothGatt().writeCharacteristic(obj.getWritecharacteristic());
    }

    /**
     * Reads bytes 0-3 of data as a little-endian int; for example {1,0,0,0} gives 1. A byte 3 of
     * 128 or more gives a negative result, and arrays shorter than 4 throw.
     */
    public static int byteToIntUnSigned(byte[] data) {
        return (data[3] & 0xFF) << 24 | (data[2] & 0xFF) << 16 | (data[1] & 0xFF) << 8
                | data[0] & 0xFF;
    }

    /**
     * Gives a newly bound client the current connection flag, default ring and shared device list.
     */
    public void init(HycoBle hycoBle) {
        if (hycoBle != null) {
            hycoBle.init(isConnected, connectDevice, bleDeviceList);
        }
    }

    /**
     * Uses the system default adapter rather than the field, and asks to turn Bluetooth on when
     * one exists.
     */
    public void enable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.enable();
        }

    }


    /**
     * Binder handed out by onBind; getHycoService registers the caller as a weakly held callback
     * target and returns the service itself, so clients call its public methods directly. Binding
     * the same HycoBle twice adds two entries and doubles its callbacks until removeHycoBle clears
     * them.
     */
    public class HycoBind extends Binder {
        /**
         * 获取Service对象
         */
        public HycoService getHycoService(HycoBle hycoBle) {
            Log.i(TAG, "getHycoService: ==");
            if (hycoBle == null) {
                throw new NullPointerException("HycoBle is NULL");
            }

            bles.add(new WeakReference<>(hycoBle));
            return HycoService.this;
        }
    }
}
