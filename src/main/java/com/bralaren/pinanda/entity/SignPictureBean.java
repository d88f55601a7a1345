/*
 * Carries one signature or return-slip photo record: its bill code, upload time and save path. All
 * three are Strings that stay null until set.
 */
package com.bralaren.pinanda.entity;

/**
 * 签收或回单照片 数据类
 *
 */
public class SignPictureBean {

    private String BILL_CODE; // 运单编号

    private String RECORD_DATE; // 签收照片上传时间

    private String SAVE_POS; // 保存路径


    public String getBILL_CODE() {
        return BILL_CODE;
    }

    /**
     * The parameter differs from the field only by its lowercase first letter, so it does not
     * shadow the field and the bare assignment needs no this.
     */
    public void setBILL_CODE(String bILL_CODE) {
        BILL_CODE = bILL_CODE;
    }

    public String getRECORD_DATE() {
        return RECORD_DATE;
    }

    public void setRECORD_DATE(String rECORD_DATE) {
        RECORD_DATE = rECORD_DATE;
    }

    public String getSAVE_POS() {
        return SAVE_POS;
    }

    public void setSAVE_POS(String sAVE_POS) {
        SAVE_POS = sAVE_POS;
    }

}
