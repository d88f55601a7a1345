// Stand-in for the Boogoob UHF (RFID) reader protocol library (a device): a frame received from the
// reader; it hands itself to the handler method of its type.
package com.boogoob.uhf.protocol;

public abstract class RespOrNotifyFrame {

    public abstract void handleBy(RespAndNotifyHandler handler);
}
