// Stand-in for the Boogoob UHF (RFID) reader protocol library (a device): kinds of device information.
package com.boogoob.uhf.protocol.type;

public enum DeviceInfoType {
    HARDWARE
}
