/*
 * Coordinates a barcode scanner as a process-wide singleton. init wires in the Scanner and
 * DeviceKey, installs a main-looper Handler and sets the state to closed, and it must run first
 * because handler is null until then. Key events go to the current ScanTrigMode, which calls
 * startScan or stopScan here. Results arrive through onScanResult, are posted to the main thread,
 * transformed, and handed to the most recently attached observer. scanOn and scanOff open and
 * close the device either inline or, for 2D scanners configured in the background, as commands
 * queued on one worker thread.
 */
package com.norbeto.device.scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.norbeto.device.DeviceKey;
import com.norbeto.device.Devices;
import com.norbeto.device.EmptyScanner;
import com.norbeto.device.Scanner;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ScanManager implements Scanner.ScanCallback, Handler.Callback {

    /** 扫描默认超时 单位：秒 */
    public static final int DEFAULT_TIMEOUT = 10;

    /** 扫码结果通知 MSG.what */
    public static final int MSG_SCAN_RESULT = 0x10;

    /**
     * Lifecycle phases of the device. OPENING and CLOSING are set only inside the LOCK-guarded
     * executeScanOn/executeScanOff while the blocking scanner call runs, which lets the async
     * paths wait on them.
     */
    private static final int STATE_CLOSE = 0x0;
    private static final int STATE_OPEN = 0x1;
    private static final int STATE_CLOSING = 0x2;
    private static final int STATE_OPENING = 0x3;

    /**
     * Serializes executeScanOn and executeScanOff, so an open call and a close call never run
     * against the scanner at the same time.
     */
    private static final Object LOCK = new Object();

    /**
     * volatile, so the polling loops on the worker thread see changes made by other threads.
     */
    private volatile int scannerState;

    /**
     * startScan sets this and stopScan clears it. handleMessage asks the trigger mode to continue
     * only while it is true, so the delete key ends an auto-scan chain.
     */
    private boolean autoScanEnabled = true; // 标识是否启动连续扫描。
    /**
     * Defaults used until init replaces them.
     */
    private Scanner scanner = new EmptyScanner();
    private DeviceKey deviceKey = new Devices.DefaultDeviceKey();
    private Handler handler;
    // 结果转换器（默认用TrimTransformer）
    private ScanResultTransformer scanResultTransformer;

    // 使用List的队列，最后一个始终为最上层。
    private final List<ScanObserver> observers = new LinkedList<ScanObserver>();

    // 相关面扫后台的工作。
    private abstract static class ScannerCommand implements Runnable {
        /**
         * A command moves from INIT to EXECUTING to DONE, or to CANCELED if the opposite request
         * arrives while it is still queued. run sets DONE in its finally block whether or not
         * execute ran.
         */
        private static final int INIT = 0; // 初始状态。
        private static final int EXECUTING = 1; // 指令正在执行中。
        private static final int DONE = 2; // 已完成
        private static final int CANCELED = 3; // 主动取消

        private volatile int state = INIT;

        @Override
        public void run() {
            try {
                if (!isCanceled()) {
                    // State changes take the class monitor, the same lock scanOn/scanOff hold
                    // while they check isWaiting and cancel.
                    synchronized (ScannerCommand.class) {
                        state = EXECUTING;
                    }
                    execute();
                }
            } finally {
                synchronized (ScannerCommand.class) {
                    state = DONE;
                }
            }
        }

        protected abstract void execute();

        private boolean isWaiting() {
            return state == INIT;
        }

        private boolean isExecuting() {
            return state == EXECUTING;
        }

        private boolean isDone() {
            return state == DONE;
        }

        @SuppressWarnings("unused")
        private boolean isCanceled() {
            return state == CANCELED;
        }

        private void cancel() {
            state = CANCELED;
        }
    }

    /**
     * Created lazily by newExecutor. Because it has one thread, queued open and close commands run
     * one at a time in submission order.
     */
    private Executor executor;
    /**
     * The most recently submitted commands. scanOn and scanOff inspect the opposite one so they
     * can cancel it while it still waits.
     */
    private ScannerCommand scanOnCommand;
    private ScannerCommand scanOffCommand;

    /**
     * Cleared by cancelConfigOnBackground. When false, scanOn and scanOff act on the calling
     * thread.
     */
    private volatile boolean configOnBackground = true;

    //扫描方式
    @ScanTrigType
    private int type = ScanTrigType.CLICK_MODE;
    /**
     * Rebuilt by init and setTrigMode with the deviceKey held at that moment.
     */
    private ScanTrigMode trigMode = ScanTrigType.Factory.create(type, deviceKey);

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * makes that creation happen once.
     */
    private static class ScanManagerHolder {
        private static final ScanManager INSTANCE = new ScanManager();
    }

    private ScanManager() {
    }

    public static ScanManager getInstance() {
        return ScanManagerHolder.INSTANCE;
    }

    public void init(Scanner scanner, DeviceKey deviceKey) {
        this.scanner = scanner;
        this.deviceKey = deviceKey;
        // init resets the transformer to TrimTransformer, replacing any earlier
        // setScanResultTransformer call, so set a custom one afterwards.
        this.scanResultTransformer = new TrimTransformer();
        scanner.setScanCallback(this);
        setScanTimeout(DEFAULT_TIMEOUT);
        handler = new Handler(Looper.getMainLooper(), this);
        trigMode = ScanTrigType.Factory.create(type, deviceKey);
        scannerState = STATE_CLOSE;
    }

    @Override
    public void onScanResult(String code, int symbology) {
        // The scanner may call this off the main thread. Packing the code and symbology into a
        // Message hands them to handleMessage on the main looper.
        Message msg = handler.obtainMessage(MSG_SCAN_RESULT);
        msg.obj = code;
        msg.arg1 = symbology;
        handler.sendMessage(msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages with another what value or a null code are ignored but still reported as
        // handled.
        if (msg.what == MSG_SCAN_RESULT && msg.obj != null) {
            try {
                // With the default transformer, a raw code of two spaces, "123" and a carriage
                // return becomes "123". With no observer attached the result is dropped, but
                // continuation still runs.
                String code = barcodeTransform(msg.obj.toString());
                if (observers.size() > 0) {
                    ScanObserver observer = observers.get(observers.size() - 1);
                    observer.onScan(code, msg.arg1);
                }
                if (autoScanEnabled) {
                    trigMode.onScanContinue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    private String barcodeTransform(String code) {
        // Null or empty codes become "" without reaching the transformer.
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        if (scanResultTransformer == null) {
            return code;
        }
        return scanResultTransformer.transform(code);
    }

    public void attach(ScanObserver observer) {
        // Attaching an observer that is already present does not move it to the top.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void detach(ScanObserver observer) {
        if (observers.size() > 0) {
            observers.remove(observer);
        }
    }

    public void setTrigMode(@ScanTrigType int type) {
        this.type = type;
        this.trigMode = ScanTrigType.Factory.create(type, deviceKey);
    }

    public void setScanResultTransformer(ScanResultTransformer scanResultTransformer) {
        this.scanResultTransformer = scanResultTransformer;
    }

    @ScanTrigType
    public int getTrigType() {
        return type;
    }

    @Deprecated
    public boolean isScanEvent(int keyCode, KeyEvent event) {
        return trigMode.event(keyCode, event);
    }

    /**
     * Returns whether the current mode consumed the key, so the caller can stop further dispatch
     * when true.
     */
    public boolean onScanKeyEvent(int keyCode, KeyEvent event) {
        return trigMode.event(keyCode, event);
    }

    /**
     * 打开扫描设备。
     * 如果请求打开（异步）时，关闭指令仍在等待，则取消关闭动作。
     */
    public void scanOn() {
        // 仅在2D扫描并配置在后台的情况下
        if (scanner.is2DScanner() && configOnBackground) {
            // The check and cancel happen under the class monitor, which run also takes when it
            // marks EXECUTING, so a close is cancelled only before it starts. When a pending close
            // is cancelled, the device stays open and no open command is queued.
            synchronized (ScannerCommand.class) {
                if (scanOnCommand != null && scanOffCommand != null) {
                    if (scanOffCommand.isWaiting()) {
                        scanOffCommand.cancel();
                        return;
                    }
                }
            }
            // Queued behind any close already waiting on the worker thread.
            scanOnCommand = new ScanOnCommand();
            newExecutor();
            executor.execute(scanOnCommand);
        } else {
            // The inline path opens only from STATE_CLOSE. Calls made while the device is open or
            // in transition do nothing.
            if (scannerState == STATE_CLOSE) {
                executeScanOn();
            }
        }
    }

    private static class ScanOnCommand extends ScannerCommand {
        @Override
        protected void execute() {
            ScanManager.getInstance().asyncScanOn();
        }
    }

    private void asyncScanOn() {
        // From CLOSE this opens directly. From CLOSING it polls every 100 ms until the close
        // finishes and then opens. In OPEN or OPENING it does nothing. An interrupt ends the wait
        // early but still opens.
        if (scannerState == STATE_CLOSE) {
            executeScanOn();
        } else if (scannerState == STATE_CLOSING) {
            // 等扫描关闭
            do {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            } while (scannerState == STATE_CLOSING);
            executeScanOn();
        }
    }

    private void executeScanOn() {
        // OPENING stays visible while scannerOn blocks, and isOpen becomes true only after
        // scannerOn returns.
        synchronized (LOCK) {
            scannerState = STATE_OPENING;
            scanner.scannerOn();
            scannerState = STATE_OPEN;
        }
    }

    /**
     * 关闭扫描设备
     *
     * 如果请求关闭（异步）时，打开指令仍在等待，则取消打开动作。
     */
    public void scanOff() {
        // A running scan is stopped on the calling thread before the device is closed, whichever
        // path follows.
        if (scanner.isScanning()) {
            scanner.stopScanner();
        }
        // 仅在2D扫描并配置在后台的情况下
        if (scanner.is2DScanner() && configOnBackground) {
            synchronized (ScannerCommand.class) {
                if (scanOffCommand != null && scanOnCommand != null) {
                    if (scanOnCommand.isWaiting()) {
                        scanOnCommand.cancel();
                        return;
                    }
                }
            }
            scanOffCommand = new ScanOffCommand();
            newExecutor();
            executor.execute(scanOffCommand);
        } else {
            // The inline path closes only from STATE_OPEN.
            if (scannerState == STATE_OPEN) {
                executeScanOff();
            }
        }
    }

    private void executeScanOff() {
        synchronized (LOCK) {
            scannerState = STATE_CLOSING;
            scanner.scannerOff();
            scannerState = STATE_CLOSE;
        }
    }

    private void asyncScanOff() {
        // Mirrors asyncScanOn. It closes from OPEN, waits out OPENING by polling every 100 ms, and
        // ignores CLOSE and CLOSING.
        if (scannerState == STATE_OPEN) {
            executeScanOff();
        } else if (scannerState == STATE_OPENING) {
            // 等待扫描打开
            do {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            } while (scannerState == STATE_OPENING);
            executeScanOff();
        }
    }

    private static class ScanOffCommand extends ScannerCommand {
        @Override
        protected void execute() {
            ScanManager.getInstance().asyncScanOff();
        }
    }

    /**
     * 在一定时间后（秒）自动关闭扫描设备。
     */
    public void autoScanOff(int seconds) {
        // Runs on the main looper after seconds * 1000 ms, so 10 gives 10000 ms. The observer
        // check happens at that moment, so an observer attached in the meantime keeps the device
        // open.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 只在没有活动对象时，关闭扫描
                if (observers.isEmpty()) {
                    scanOff();
                }
            }
        }, seconds * 1000);
    }

    /**
     * 开启扫描
     */
    public void startScan() {
        // Ignored unless the device is fully open, so calls made during an async open have no
        // effect. Otherwise it re-enables continuation for auto mode.
        if (isOpen()) {
            autoScanEnabled = true;
            scanner.startScanner();
        }
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // Clearing autoScanEnabled means a result handled after this call does not start another
        // scan.
        if (isOpen()) {
            autoScanEnabled = false;
            scanner.stopScanner();
        }
    }

    /**
     * 检查扫描设备是否开启。
     *
     * 注意：当使用异步打开时，有可能还未执行实际的开启操作，这时会返回false。
     */
    public boolean isOpen() {
        return scannerState == STATE_OPEN;
    }

    /**
     * 检查扫描设备是否启动了扫描动作
     *
     * @deprecated 该值无法用于判断是否自动进行下一次扫描。
     * @see #isOpen()
     */
    @Deprecated
    public boolean isScanning() {
        return isOpen() && scanner.isScanning();
    }

    /**
     * 设置一次扫描的超时
     *
     * @param timeout 超时秒数。默认值 {@link #DEFAULT_TIMEOUT}秒
     */
    public void setScanTimeout(int timeout) {
        // Passed straight to the scanner. init applies DEFAULT_TIMEOUT, so a custom value must be
        // set after init.
        scanner.setScannerTimeout(timeout);
    }

    /**
     * 打开扫描设备时，如果是二维扫描设备，默认会在后台线程中打开和关闭。
     * 如果不需要这个功能，可以调用该方法。
     */
    public void cancelConfigOnBackground() {
        // Affects only later scanOn and scanOff calls. Commands already queued still run.
        this.configOnBackground = false;
    }

    private void newExecutor() {
        if (executor == null) {
            // The thread is named "scanner", so device work can be told apart in thread listings.
            executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r);
                    t.setName("scanner");
                    return t;
                }
            });
        }
    }

    private static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    private static <T> T checkNotNull(T reference, String msg) {
        if (reference == null) {
            throw new NullPointerException(msg);
        }
        return reference;
    }
}
