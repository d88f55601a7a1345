// Stand-in for the Zicox (芝柯) Bluetooth scale SDK's device record (a device library).
package com.bralaren.pinanda.printfactory.weight.zicox_sdk;

public class ScaleDevice {
    public String deviceaddr;
    public float scalevalue;
}
