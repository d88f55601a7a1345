/*
 * Drives a Bluetooth scale through the WeightScale SDK classes and reports outcomes to a
 * WeightCallBack. connect only stores the context and creates the WeightScale, so it must run
 * before openConnection, getWeighter and bytestoAnalysis. Connect and close results go as messages
 * to a Handler, which shows a toast and calls the callback. While connected, a message re-posts
 * itself every 150 ms to log each device's reading.
 */
package com.bralaren.pinanda.printfactory.weight;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bralaren.pinanda.printfactory.weight.zicox_sdk.ScaleDevice;
import com.bralaren.pinanda.printfactory.weight.zicox_sdk.WeightScale;
import com.bralaren.pinanda.utils.CommonUtils;

public class ZicoxWeight implements HandleWeight {

    public String strBtAddr = null;
    private Context mContext;
    WeightCallBack weightCallBack;

    public ZicoxWeight(WeightCallBack weightCallBack) {
        this.weightCallBack = weightCallBack;
    }

    /**
     * Only prepares state and opens no link; calling it again replaces the WeightScale created
     * here.
     */
    @Override
    public void connect(BluetoothDevice converDevice, Context context, String strBtAddr) {
        mContext = context;
        this.strBtAddr = strBtAddr;
        weightScale = new WeightScale(mContext);
    }


    /**
     * Returns null until connect has run; callers get the SDK WeightScale as a plain Object.
     */
    @Override
    public Object getWeighter() {
        return weightScale;
    }

    private WeightScale weightScale = null;

    /**
     * Queues CONNECT_CLOSE even when weightScale is null, so closeSuccess is reported whether or
     * not an SDK link was prepared.
     */
    @Override
    public void closeConnection(int selectID) {
        // Kept for the CONNECT_CLOSE handler, which passes it to closeSuccess; a second close
        // before that message runs overwrites it.
        this.selectID = selectID;
        if (weightScale != null) weightScale.close();
        // 先清空待处理消息（停止称重轮询），再发送断开通知
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(CONNECT_CLOSE);
    }

    /**
     * Connects to the address passed here, not the one stored by connect, and needs connect to
     * have created weightScale first.
     */
    @Override
    public void openConnection(String strBtAddr) {
        ScaleDevice scaleDevice = new ScaleDevice();
        scaleDevice.deviceaddr = strBtAddr;
        boolean connectstate = weightScale.connectDevice(scaleDevice, null);
        if (connectstate) {
            handler.sendEmptyMessage(CONNECT_SUCCESS);
            // Starts the 150 ms polling loop; CONNECT_SUCCESS is queued with no delay, so it is
            // handled first.
            handler.sendEmptyMessageDelayed(WEIGHT_LISTENER, 150);
        } else {
            handler.sendEmptyMessage(CONNECT_FAILED);
        }
    }

    /**
     * Delegates parsing to the SDK's bytestoAnalysis2 and needs connect to have run.
     */
    @Override
    public float bytestoAnalysis(byte[] revdata) {
        return weightScale.bytestoAnalysis2(revdata);
    }

    private int selectID;

    /**
     * These are final ints with constant values, so they are valid case labels in handleMessage.
     */
    public final int CONNECT_SUCCESS = 1;
    public final int CONNECT_FAILED = -1;
    public final int CONNECT_CLOSE = 0;
    public final int CONNECT_OK = 2;
    public final int WEIGHT_LISTENER = 3;

    private Handler handler2 = new Handler();
    /**
     * Built without a Looper argument, so it is bound to the Looper of the thread that constructs
     * this object, and every callback and toast runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are dropped while the context is finishing; a dropped WEIGHT_LISTENER also
            // ends polling, because nothing re-posts it.
            if (!CommonUtils.isContextFinishing(mContext)) {
                switch (msg.what) {
                    case CONNECT_FAILED:
                        Toast.makeText(mContext, "芝柯电子秤连接失败，请检查相关设备", Toast.LENGTH_SHORT).show();
                        weightCallBack.connectFailed();
                        break;
                    case CONNECT_CLOSE:
                        Toast.makeText(mContext, "芝柯电子秤连接已断开", Toast.LENGTH_SHORT).show();
                        weightCallBack.closeSuccess(selectID);
                        break;
                    case CONNECT_SUCCESS:
                        Toast.makeText(mContext, "芝柯电子秤连接成功", Toast.LENGTH_SHORT).show();
                        weightCallBack.connectSuccess();
                        break;
                    case CONNECT_OK:
                        break;
                    case WEIGHT_LISTENER:
                        if (weightScale != null) {
                            // A null or empty device list is logged, and polling still continues.
                            if (weightScale.m_ScaleDevice() == null || weightScale.m_ScaleDevice().size() == 0) {
                                Log.e("info", "WEIGHT_LISTENER: weightScale.m_ScaleDevice is empty");
                            } else {
                                for (int i = 0; i < weightScale.m_ScaleDevice().size(); i++) {
                                    Log.e("info", "WEIGHT_LISTENER: index" + i + " value is:" + ((ScaleDevice) weightScale.m_ScaleDevice().get(i)).scalevalue);
                                }
                            }
                            // Re-posts itself, giving one read every 150 ms until closeConnection
                            // clears the queue.
                            handler.sendEmptyMessageDelayed(WEIGHT_LISTENER, 150);
                        }
                        break;
                }
            }
        }
    };
}
