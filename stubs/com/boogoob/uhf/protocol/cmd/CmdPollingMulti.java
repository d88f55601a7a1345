// Stand-in for the Boogoob UHF (RFID) reader protocol library (a device): a reader command.
package com.boogoob.uhf.protocol.cmd;

public class CmdPollingMulti extends CmdFrame {

    public CmdPollingMulti(int count) {
        super("CmdPollingMulti(" + count + ")");
    }
}
