// Stand-in for the Boogoob UHF (RFID) reader protocol library (a device): a command frame; its text is
// what is written to the reader's serial port (here a readable description, no real framing).
package com.boogoob.uhf.protocol.cmd;

public abstract class CmdFrame {

    private final String text;

    protected CmdFrame(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
