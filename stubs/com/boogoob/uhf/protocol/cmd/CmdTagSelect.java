// Stand-in for the Boogoob UHF (RFID) reader protocol library (a device): a reader command.
package com.boogoob.uhf.protocol.cmd;

public class CmdTagSelect extends CmdFrame {

    public CmdTagSelect(String epc) {
        super("CmdTagSelect(" + epc + ")");
    }
}
