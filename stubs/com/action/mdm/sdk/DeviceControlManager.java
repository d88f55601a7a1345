// Stand-in for the Action MDM SDK (device management of the PDA): reboot and shutdown are no-ops.
package com.action.mdm.sdk;

public class DeviceControlManager {

    private static final DeviceControlManager INSTANCE = new DeviceControlManager();

    public static DeviceControlManager getInstance() {
        return INSTANCE;
    }

    public void deviceReboot() {
    }

    public void deviceShutDown() {
    }
}
