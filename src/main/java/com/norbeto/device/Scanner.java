package com.norbeto.device;

/**
 * Lifecycle: set the callback, switch on, then start and stop scans; results arrive through
 * ScanCallback.
 */
public interface Scanner {
    /**
     * 设置自定义的回调对象
     */
    void setScanCallback(ScanCallback callback);

    /**
     * 设置扫描超时
     */
    void setScannerTimeout(int timeout);

    /**
     * 打开扫描器
     */
    void scannerOn();

    /**
     * 关闭扫描器
     */
    void scannerOff();

    /**
     * 开始扫描
     */
    void startScanner();

    /**
     * 停止扫描
     */
    void stopScanner();

    /**
     * 返回当前扫描器的扫描状态
     */
    boolean isScanning();

    /**
     * 返回当前设备的扫描器是否是二维扫描器
     */
    boolean is2DScanner();

    /**
     * 自定义的扫描回调
     */
    interface ScanCallback {
        /**
         * 扫描回调的方法
         *
         * @param data   扫描结果
         * @param result 扫描返回值
         */
        void onScanResult(String data, int result);
    }
}
