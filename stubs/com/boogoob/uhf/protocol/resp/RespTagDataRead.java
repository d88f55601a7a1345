// Stand-in for the Boogoob UHF (RFID) reader protocol library (a device): a reader response frame.
package com.boogoob.uhf.protocol.resp;

import com.boogoob.uhf.protocol.RespAndNotifyHandler;
import com.boogoob.uhf.protocol.RespOrNotifyFrame;

public class RespTagDataRead extends RespOrNotifyFrame {

    @Override
    public void handleBy(RespAndNotifyHandler handler) {
        handler.handle(this);
    }
}
