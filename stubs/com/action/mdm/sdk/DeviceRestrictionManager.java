// Stand-in for the Action MDM SDK (device management of the PDA): sets no restriction and reports
// none.
package com.action.mdm.sdk;

public class DeviceRestrictionManager {

    private static final DeviceRestrictionManager INSTANCE = new DeviceRestrictionManager();

    public static DeviceRestrictionManager getInstance() {
        return INSTANCE;
    }

    public void setRestriction(String key, boolean restricted) {
    }

    public boolean hasRestriction(String key) {
        return false;
    }
}
