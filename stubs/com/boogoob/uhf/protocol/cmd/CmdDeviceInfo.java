// Stand-in for the Boogoob UHF (RFID) reader protocol library (a device): a reader command.
package com.boogoob.uhf.protocol.cmd;

import com.boogoob.uhf.protocol.type.DeviceInfoType;

public class CmdDeviceInfo extends CmdFrame {

    public CmdDeviceInfo(DeviceInfoType type) {
        super("CmdDeviceInfo(" + type + ")");
    }
}
