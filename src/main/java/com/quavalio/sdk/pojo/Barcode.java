/*
 * Holds one barcode scan result as four strings: format, decode time, scan time and the decoded
 * value. Each starts as an empty string rather than null, and the class offers plain getters and
 * setters and a labelled toString.
 */
package com.quavalio.sdk.pojo;

public class Barcode {

    //条码类型
    private String format = "";
    //解码时间
    private String decodeTime = "";
    //扫描时间
    private String scanTime = "";
    //条码值
    private String barcode = "";


    public Barcode() {
    }

    /**
     * Stores the arguments as given, so passing null replaces the empty defaults.
     */
    public Barcode(String format, String decodeTime, String scanTime, String barcode) {
        this.format = format;
        this.decodeTime = decodeTime;
        this.scanTime = scanTime;
        this.barcode = barcode;
    }

    @Override
    public String toString() {
        // The labels are in Chinese and follow the field order.
        return "Barcode{" +
                "条码类型='" + format + '\'' +
                ", 解码时间='" + decodeTime + '\'' +
                ", 扫描时间='" + scanTime + '\'' +
                ", 条码值='" + barcode + '\'' +
                '}';
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getDecodeTime() {
        return decodeTime;
    }

    public void setDecodeTime(String decodeTime) {
        this.decodeTime = decodeTime;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
