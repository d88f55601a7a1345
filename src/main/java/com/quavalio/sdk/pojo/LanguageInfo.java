package com.quavalio.sdk.pojo;

/**
 * One SDK text in Chinese and English.
 */
public class LanguageInfo {

    private int id;
    private String ZH;
    private String US;

    public LanguageInfo(int id, String ZH, String US) {
        this.id = id;
        this.ZH = ZH;
        this.US = US;
    }

    public int getId() {
        return id;
    }

    public String getZH() {
        return ZH;
    }

    public String getUS() {
        return US;
    }
}
