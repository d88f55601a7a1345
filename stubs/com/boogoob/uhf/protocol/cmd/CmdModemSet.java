// Stand-in for the Boogoob UHF (RFID) reader protocol library (a device): a reader command.
package com.boogoob.uhf.protocol.cmd;

public class CmdModemSet extends CmdFrame {

    public CmdModemSet(int mixerG, int ifG, int timeSelect) {
        super("CmdModemSet(" + mixerG + "," + ifG + "," + timeSelect + ")");
    }
}
