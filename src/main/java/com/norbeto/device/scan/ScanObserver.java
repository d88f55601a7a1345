package com.norbeto.device.scan;

/**
 * 扫描观察者
 */
public interface ScanObserver {

    /**
     * 扫描结果
     *
     * @param result 条码内容
     * @param symbology 符号类型
     */
    void onScan(String result, int symbology);
}
