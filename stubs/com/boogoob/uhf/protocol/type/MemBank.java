// Stand-in for the Boogoob UHF (RFID) reader protocol library (a device): memory banks of a tag.
package com.boogoob.uhf.protocol.type;

public enum MemBank {
    RFU, EPC, TID, USER
}
