// Stand-in for the Boogoob UHF (RFID) reader protocol library (a device): a reader command.
package com.boogoob.uhf.protocol.cmd;

import com.boogoob.uhf.protocol.type.MemBank;

public class CmdTagDataWrite extends CmdFrame {

    public CmdTagDataWrite(MemBank bank, int addr, int size, String pwd) {
        super("CmdTagDataWrite(" + bank + "," + addr + "," + size + "," + pwd + ")");
    }
}
