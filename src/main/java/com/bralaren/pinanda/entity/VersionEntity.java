/*
 * A version-check result that implements Serializable, so it can ride in an Intent extra. url and
 * version have no setters and are filled by reflection or deserialization. code and from default
 * to 0, so an unset result reads as an automatic check with no upgrade.
 */
package com.bralaren.pinanda.entity;

import java.io.Serializable;

/**
 * 版本检查结果（随广播 extra "version_entity" 传递）。code 8 = 需要升级；from 0 = 自动检查，否则为手动检测。
 */
public class VersionEntity implements Serializable {

    private int code;
    private int from;
    private String msg;
    private String url;
    private String version;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
