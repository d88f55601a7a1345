/*
 * Connects to a Bluetooth printer through the com.printer.sdk PrinterInstance and reports
 * connection changes to a listener. ConnectObmeTor first drops any old connection, then either
 * reconnects to the saved address or opens BluetoothDeviceList, whose result must be passed to
 * setDevice. connect2BlueToothdevice builds the printer instance with mHandler and pairs first if
 * needed, using boundDeviceReceiver to wait for the bond. connectThread then opens the connection.
 * When mHandler gets 101 it saves the address, registers myReceiver for disconnects and runs
 * testPrinter. Its reader thread waits for an OK reply before handlerReadData calls
 * testOkStartPrint.
 */
package obmeTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import obmeTor.ui.BluetoothDeviceList;
import obmeTor.ui.PrintManagerActivity;

import com.printer.sdk.PrinterInstance;
import com.bralaren.pinanda.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BlePrintControler {
    public static final int CONNECT_DEVICE = 1;
    private static final String ACTION_USB_PERMISSION = "com.android.usb.USB_PERMISSION";
    protected static final String TAG = "BlePrintControler";
    private static final int SCANNIN_GREQUEST_CODE = 2;
    /**
     * Name shown for the last chosen device; it starts as the placeholder and is overwritten from
     * the device-list result or from BluetoothDevice.getName in connect2BlueToothdevice.
     */
    public static String devicesName = "未知设备";
    /**
     * Static, so this connection flag is shared by every instance; set from openConnection's
     * return in connectThread and by mHandler cases 101 to 104.
     */
    public static boolean isConnected = false;
    /**
     * Device currently targeted; myReceiver and boundDeviceReceiver compare each broadcast's
     * device against it so events for other devices are ignored.
     */
    private static BluetoothDevice mDevice;
    private static String devicesAddress;
    /**
     * Becomes true only in mHandler case 101 after myReceiver is registered, and is what lets
     * disConnectObmeTor unregister it.
     */
    private static boolean hasRegDisconnectReceiver = false;
    PrinterInstance mPritner;
    /**
     * Set once the printer answers the self-test with OK; after that testPrinter reports success
     * at once instead of starting another reader thread.
     */
    boolean isOk = false;
    boolean startReading = true;
    /**
     * Only value 0 takes the Bluetooth paths in setDevice, disConnectObmeTor and mHandler case
     * 101.
     */
    private int interfaceType = 0;
    private BluetoothAdapter mBtAdapter;
    private IntentFilter bluDisconnectFilter;
    Activity activity;
    Context context;
    OnBlePrintControlerListener onBlePrintControlerListener;
    /**
     * Registered for ACL disconnect broadcasts in mHandler case 101. It closes the printer and
     * posts 103 only when the broadcast is for mDevice, a printer instance exists and isConnected
     * is true, so drops from other devices do nothing.
     */
    public BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                if (device != null
                        && mPritner != null && isConnected
                        && device.equals(mDevice)) {
                    mPritner
                            .closeConnection();
                    // 103: 连接关闭
                    mHandler.obtainMessage(
                            103)
                            .sendToTarget();
                }
            }
        }
    };
    public final int Sucess = 0;
    public final int fail = -1;
    /**
     * Receives the reader thread's results on the thread the Handler was created on, so the toast
     * and listener callback do not run on the reader thread. 0 means the reply contained OK, -1
     * means any other reply, and every other code falls to default.
     */
    Handler handlerReadData = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case -1: {
                    Toast.makeText(context, "打印机 连接失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                case 0: {
                    onBlePrintControlerListener.testOkStartPrint();
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Polls the printer for its reply to the self-test command. A positive read is copied and
     * decoded with the platform charset. If it contains OK, success is posted and the loop ends;
     * otherwise failure is posted and polling continues. Empty reads wait 500 ms before retrying,
     * and any exception posts 103 and leaves the loop.
     */
    Runnable runnableReadData = new Runnable() {

        @Override
        public void run() {
            int bytesRead = 0;
            byte[] rxBytes = new byte[512];
            while (startReading) {
                try {
                    bytesRead = mPritner.read(rxBytes);
                    if (bytesRead > 0) {
                        // Only the bytes actually read are decoded. For example, a 4-byte read of
                        // O, K, CR, LF yields a 4-byte string containing OK, never leftover bytes
                        // from an earlier, longer read in the 512-byte buffer.
                        byte[] ret = new byte[bytesRead];
                        for (int i = 0; i < bytesRead; i++) {
                            ret[i] = rxBytes[i];
                        }
                        String s = new String(ret);
                        if (s.contains("OK")) {
                            handlerReadData.sendEmptyMessage(0);
                            startReading = false;
                            isOk = true;
                        } else {
                            handlerReadData.sendEmptyMessage(-1);
                        }
                        // Skips the 500 ms sleep so replies arriving in several pieces are read
                        // back to back.
                        continue;
                    } else {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerReadData.sendEmptyMessage(103);
                    break;
                }
            }
        }
    };

    /**
     * The context must be a PrintManagerActivity, or the cast throws ClassCastException. The
     * default adapter is null on hardware without Bluetooth, and both dialog buttons check for
     * that.
     */
    public BlePrintControler(Context context, OnBlePrintControlerListener onBlePrintControlerListener) {
        this.onBlePrintControlerListener = onBlePrintControlerListener;
        this.context = context;
        activity = (PrintManagerActivity) context;
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 自检
     */
    public void testPrinter() {
        // Fixed command written to the printer; its answer is read back by runnableReadData.
        // mPritner must already exist, which holds when this is reached from mHandler case 101.
        byte[] SelfPrintCmd1 = new byte[]{(byte) 0x1B, (byte) 0xFB, 0x73, 0x75, 0x74, 0x35, 0x36, 0x69, 0x74, 0x7A, 0x78, 0x00};
        mPritner.sendBytesData(SelfPrintCmd1);

        // The first OK reply sets isOk, so later self-tests post success straight away without
        // waiting for the printer again.
        if (!isOk) {
            new Thread(runnableReadData).start();
        } else {
            handlerReadData.sendEmptyMessage(0);
        }
    }

    /**
     * 震动
     */
    public void vibrator() {
        //震动声音同时执行
        MediaPlayer mPlayer = new MediaPlayer();
        // Plays the bundled test and beep sounds together; mHandler uses this for the cover-open,
        // paper-out and communication-error messages.
        mPlayer = MediaPlayer.create(context, R.raw.test);
        MediaPlayer mPlayer1 = new MediaPlayer();
        mPlayer1 = MediaPlayer.create(context, R.raw.beep);
        mPlayer.start();
        mPlayer1.start();
    }

    /**
     * 断开连接，如果已经连接蓝牙。
     */
    public void disConnectObmeTor() {
        // The disconnect receiver is unregistered whenever a printer instance exists.
        // hasRegDisconnectReceiver stops a second unregister, which would throw
        // IllegalArgumentException.
        if (mPritner != null) {
            // closeConnection is only called when a connection is open, but the instance is
            // dropped either way so the next connect builds a fresh one.
            if (isConnected) {
                mPritner.closeConnection();
            }
            mPritner = null;
            Log.i("BlePrintControler", "已经断开");
            if (interfaceType == 0 && hasRegDisconnectReceiver) { // 用蓝牙
                context.unregisterReceiver(myReceiver);
                hasRegDisconnectReceiver = false;
            }
        }
    }

    /**
     * 打开连接，如果已经连接蓝牙。
     */
    public void ConnectObmeTor() {
        // Starting from a cleared printer means a later case 101 registers myReceiver again only
        // after any earlier registration was removed.
        disConnectObmeTor();
        // 先判断蓝牙是否开启
        new AlertDialog.Builder(context)
                .setTitle(R.string.str_message)
                .setMessage(R.string.str_connlast)
                .setPositiveButton(R.string.yesconn,
                        new DialogInterface.OnClickListener() {
                            // Reconnect choice. If Bluetooth is off, it only asks the system to
                            // enable it and the user must pick again. Otherwise it reuses the
                            // address saved by mHandler case 101, or shows a first-run toast when
                            // nothing was saved yet.
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (mBtAdapter != null)
                                    if (!mBtAdapter.isEnabled()) {
                                        Intent enableIntent = new Intent(
                                                BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                        activity.startActivity(enableIntent);
                                    } else {
                                        devicesAddress = PrefUtils
                                                .getString(context,
                                                        "deviceAddress", "");
                                        if (devicesAddress != null
                                                && devicesAddress.length() > 0) {
                                            connect2BlueToothdevice();
                                        } else {
                                            Toast.makeText(
                                                    context,
                                                    "您是第一次启动程序，请选择重新搜索连接！",
                                                    Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    }
                            }
                        })
                .setNegativeButton(R.string.str_resel,
                        new DialogInterface.OnClickListener() {
                            // Reselect choice. It opens BluetoothDeviceList for a result with
                            // request code CONNECT_DEVICE. When Bluetooth is off, the enable
                            // request and the device list are started one after the other.
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (mBtAdapter != null) {
                                    if (!mBtAdapter.isEnabled()) {
                                        Intent enableIntent = new Intent(
                                                BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                        activity.startActivity(enableIntent);
                                        Intent serverIntent = new Intent(
                                                context,
                                                BluetoothDeviceList.class);
                                        activity.startActivityForResult(
                                                serverIntent,
                                                BlePrintControler.CONNECT_DEVICE);
                                    } else {
                                        Intent serverIntent = new Intent(
                                                activity,
                                                BluetoothDeviceList.class);
                                        activity.startActivityForResult(
                                                serverIntent,
                                                BlePrintControler.CONNECT_DEVICE);
                                    }
                                }
                            }
                        }).show();
    }

    /**
     * 连接设备
     */
    private void connect2BlueToothdevice() {
        // devicesAddress must be a valid Bluetooth address, as getRemoteDevice throws
        // IllegalArgumentException otherwise. The printer instance is created with mHandler, so
        // its messages drive the state changes below.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();
        BluetoothDevice device = bluetoothAdapter
                .getRemoteDevice(devicesAddress);
        devicesName = device.getName();
        mDevice = device;
        mPritner = PrinterInstance.getPrinterInstance(device, mHandler);
        // Only unbonded devices go through pairing; bonded devices and those already bonding go
        // straight to connectThread.
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            // PairOrConnect(true) registers boundDeviceReceiver before bonding starts.
            PairOrConnect(true);
        } else {
            PairOrConnect(false);
        }
    }

    /**
     * 配对或者连接
     */
    private void PairOrConnect(boolean isPaired) {
        // True means the device still needs pairing. createBond is looked up and called by
        // reflection, and any reflection failure is caught and logged, leaving result false.
        // Connecting then waits for boundDeviceReceiver to see BOND_BONDED.
        if (isPaired) {
            IntentFilter intentfilter = new IntentFilter(
                    BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            context.registerReceiver(boundDeviceReceiver, intentfilter);
            Method createBMethod = null;
            boolean result = false;
            try {
                createBMethod = BluetoothDevice.class.getMethod("createBond");
                result = (Boolean) createBMethod.invoke(mDevice);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            Log.i("BlePrintControler", "createBond is success? : " + result);
        } else {
            new connectThread().start();
        }
    }

    /**
     * Follows pairing for mDevice. Bonding in progress is only logged. A cancelled bond
     * unregisters the receiver. A completed bond unregisters it and starts connectThread, but only
     * while a printer instance still exists.
     */
    private BroadcastReceiver boundDeviceReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bond-state broadcasts arrive for every device, so anything other than mDevice
                // returns early and the receiver stays registered.
                if (!mDevice.equals(device)) {
                    return;
                }
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_NONE:
                        context.unregisterReceiver(boundDeviceReceiver);
                        Log.i("BlePrintControler", "bound cancel");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.i("BlePrintControler", "bounding......");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.i("BlePrintControler", "bound success");
                        context.unregisterReceiver(boundDeviceReceiver);
                        if (mPritner != null) {
                            new connectThread().start();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 获取选择的蓝牙设备之后的操作
     * resultCode 请求结果
     */
    public void setDevice(int requestCode, int resultCode, Intent data) {
        // Takes the onActivityResult arguments. Only an OK result for CONNECT_DEVICE on interface
        // 0 reads the address and name extras and connects, so a cancelled picker changes nothing.
        if (activity == null) {
            activity = (Activity) context;
        }
        if (resultCode == Activity.RESULT_OK
                && requestCode == BlePrintControler.CONNECT_DEVICE) {
            if (interfaceType == 0) {
                devicesAddress = data.getExtras().getString(
                        BluetoothDeviceList.EXTRA_DEVICE_ADDRESS);
                devicesName = data.getExtras().getString(
                        BluetoothDeviceList.EXTRA_DEVICE_NAME);
                Log.i("BlePrintControler", "设备名：" + devicesName + "设备地址:" + devicesAddress);
                connect2BlueToothdevice();
            }
        }
    }

    /**
     * 获取连接打印机状态
     *
     * @return 返回打印机连接状态
     */
    public boolean getConnectStatus() {
        // Reads the static flag, so it reflects the last value set by any instance or thread.
        return isConnected;
    }

    /**
     * Called after every mHandler message, so the listener hears the connected or not-connected
     * state each time, including after paper-out or cover-open messages. Only the not-connected
     * branch stores connectState as false.
     */
    private void updateButtonState(boolean connect) {
        if (connect) {
            onBlePrintControlerListener.onBlePrintConnected();
        } else {
            onBlePrintControlerListener.onBlePrintNotConnected();
            PrefUtils.setBoolean(context, "connectState", connect);
        }
    }

    public PrinterInstance getPritner() {
        return mPritner;
    }

    /**
     * Opens the connection off the calling thread and stores openConnection's result directly in
     * isConnected.
     */
    private class connectThread extends Thread {
        @Override
        public void run() {
            if (mPritner != null) {
                isConnected = mPritner.openConnection();
            }
        }
    }

    /**
     * Handed to PrinterInstance in connect2BlueToothdevice, and also posted 103 by myReceiver.
     * Case 101 saves the address used by the reconnect choice, registers myReceiver and starts the
     * self-test. Cases 102 to 104 clear isConnected, -3 to -1 alert with a toast and sound, and
     * every case then reaches updateButtonState.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101: // 连接成功
                    isConnected = true;
                    // Copies the connection flag and device name into GlobalContants; case 103
                    // does the same after clearing the flag.
                    GlobalContants.ISCONNECTED = isConnected;
                    GlobalContants.DEVICENAME = devicesName;
                    if (interfaceType == 0) {
                        PrefUtils.setString(context, "deviceAddress", devicesAddress);
                        // 初始化断开连接广播
                        bluDisconnectFilter = new IntentFilter();
                        bluDisconnectFilter
                                .addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                        context.registerReceiver(myReceiver,
                                bluDisconnectFilter);
                        hasRegDisconnectReceiver = true;
                    }
                    // The self-test runs only after a connection is reported, since testPrinter
                    // writes to mPritner right away.
                    testPrinter();
                    break;
                case 102: // 连接失败
                    isConnected = false;
                    Toast.makeText(context,
                            R.string.conn_failed,
                            Toast.LENGTH_SHORT).show();
                    Log.i("BlePrintControler", "连接失败!");
                    break;
                case 103: // 连接关闭
                    isConnected = false;
                    GlobalContants.ISCONNECTED = isConnected;
                    GlobalContants.DEVICENAME = devicesName;
                    Toast.makeText(context,
                            R.string.conn_closed,
                            Toast.LENGTH_SHORT).show();
                    Log.i("BlePrintControler", "连接关闭!");
                    break;
                case 104: // 无设备
                    isConnected = false;
                    Toast.makeText(context, R.string.conn_no,
                            Toast.LENGTH_SHORT).show();
                    break;
                case -3: // 开盖
                    Toast.makeText(context, "打印机开盖!",
                            Toast.LENGTH_SHORT).show();
                    vibrator();
                    break;
                case -2: // 缺纸
                    Toast.makeText(context, "打印机缺纸!",
                            Toast.LENGTH_SHORT).show();
                    vibrator();
                    break;
                case -1: // 通信异常
                    Toast.makeText(context, "打印机通信异常常，请检查蓝牙连接!",
                            Toast.LENGTH_SHORT).show();
                    vibrator();
                    break;
                case 0: // 通信正常
                    Toast.makeText(context, "打印机通信正常!",
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            updateButtonState(isConnected);
        }
    };

    /**
     * Callbacks to the host. The connect and not-connect callbacks follow each mHandler message,
     * and testOkStartPrint fires from handlerReadData once the printer has replied OK.
     */
    public interface OnBlePrintControlerListener {
        void onBlePrintConnected();

        void onBlePrintNotConnected();

        void testOkStartPrint();
    }
}
