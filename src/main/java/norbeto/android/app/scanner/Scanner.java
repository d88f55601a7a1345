/*
 * Defines the scanner contract: power on and off, trigger and end a decode, receive results
 * through a Callback, and reach model-specific parameters through an optional ScannerExtension.
 * isScanning and setScannerTimeout are marked Unreliable; in the implementations the scanning flag
 * is local state and timeouts may be ignored.
 */
package norbeto.android.app.scanner;

import norbeto.android.app.ApiMethod;
import norbeto.android.app.ApiParams;
import norbeto.android.sdk.Unreliable;

public interface Scanner
{
    /**
     * 打开扫描
     */
    @ApiMethod
    void scannerOn();

    /**
     * 关闭扫描
     */
    @ApiMethod
    void scannerOff();

    /**
     * 设置回调函数
     */
    @ApiMethod
    void setScannerCallback(Callback callback);

    /**
     * 开始扫描
     */
    @ApiMethod
    void startScan();

    /**
     * 结束扫描
     */
    @ApiMethod
    void stopScan();

    /**
     * 是否正在扫描
     */
    @ApiMethod(resultName = "is_scanning")
    @Unreliable
    boolean isScanning();

    /**
     * 设置解码时间
     */
    @Unreliable
    @ApiMethod
    void setScannerTimeout(@ApiParams("scan_timeout") int timeout);

    /**
     * 扩展用
     */
    ScannerExtension getScannerExtension();

    /**
     * The implementations here deliver each result to both methods, onScanResult first; codeid is
     * -1 when a broadcast carries no type.
     */
    interface Callback
    {
        void onScanResult(String result);

        void onScanResultWithType(String result, int codeid);
    }

    /**
     * getScannerExtension returns null in most implementations here, so callers must check for it;
     * New2DScanner's params methods always return -1.
     */
    interface ScannerExtension
    {
        /**
         * 扩展使用
         */
        @ApiMethod(resultName = "scanner_int_params")
        int getScannerParams(@ApiParams("scanner_int_params_key") int parameter);

        /**
         * 扩展使用
         */
        @ApiMethod(resultName = "scanner_string_params")
        String getScannerParams(@ApiParams("scanner_string_params_key") String parameter);

        /**
         * 扩展使用
         */
        @ApiMethod(resultName = "scanner_int_params")
        int setScannerParams(@ApiParams("scanner_int_params_key") int key,
                @ApiParams("scanner_int_params_value") int value);

        /**
         * 扩展使用
         */
        @ApiMethod(resultName = "scanner_string_params")
        String setScannerParams(@ApiParams("scanner_string_params_key") String key,
                @ApiParams("scanner_string_params_value") String value);

        /**
         * 扩展使用
         */
        @ApiMethod
        void resetTrigger();

        /**
         * 扩展使用
         */
        @ApiMethod
        void setScannerParameter(@ApiParams("scanner_parameter") int value);

    }
}
