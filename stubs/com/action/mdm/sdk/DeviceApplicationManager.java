// Stand-in for the Action MDM SDK (device management of the PDA): installs nothing.
package com.action.mdm.sdk;

public class DeviceApplicationManager {

    private static final DeviceApplicationManager INSTANCE = new DeviceApplicationManager();

    public static DeviceApplicationManager getInstance() {
        return INSTANCE;
    }

    public void installPackage(String path, IApplicationInstallObserver observer, boolean quiet) {
    }
}
