// Stand-in for the Boogoob UHF (RFID) reader protocol library (a device): parses what the reader
// sends into frames. There is no reader here, so no text is ever recognised as a frame.
package com.boogoob.uhf.protocol;

import java.util.ArrayList;
import java.util.List;

public class RespAndNotifyFactory {

    public List<RespOrNotifyFrame> receive(String data) {
        return new ArrayList<RespOrNotifyFrame>();
    }
}
