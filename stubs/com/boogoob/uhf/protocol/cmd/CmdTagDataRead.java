// Stand-in for the Boogoob UHF (RFID) reader protocol library (a device): a reader command.
package com.boogoob.uhf.protocol.cmd;

import com.boogoob.uhf.protocol.type.MemBank;

public class CmdTagDataRead extends CmdFrame {

    public CmdTagDataRead(MemBank bank, int addr, int size) {
        super("CmdTagDataRead(" + bank + "," + addr + "," + size + ")");
    }
}
