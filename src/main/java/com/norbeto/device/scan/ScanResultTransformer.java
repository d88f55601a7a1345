package com.norbeto.device.scan;

/**
 * 条码扫描结果转换器
 */
public interface ScanResultTransformer {

    /**
     * 对条码原始返回内容进行转换。<br/>
     * 例如：截空或过滤特殊字符等。
     *
     * @param origin 原始扫描条码
     * @return 转换后的新的条码
     */
    String transform(String origin);
}
