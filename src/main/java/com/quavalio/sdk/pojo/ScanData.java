package com.quavalio.sdk.pojo;

import java.io.Serializable;

/**
 * A scan read by a ring, with the ring's name, address and color.
 */
public class ScanData implements Serializable {

    private String data;
    private String mac;
    private String name;
    private String color;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return "ScanData{data='" + data + "', mac='" + mac + "', name='" + name + "', color='" + color + "'}";
    }
}
