// Stand-in for the Boogoob UHF (RFID) reader protocol library (a device): receives the reader's
// frames, one method per frame type; each does nothing unless overridden.
package com.boogoob.uhf.protocol;

import com.boogoob.uhf.protocol.resp.RespDeviceInfo;
import com.boogoob.uhf.protocol.resp.RespModemGet;
import com.boogoob.uhf.protocol.resp.RespModemSet;
import com.boogoob.uhf.protocol.resp.RespPaPowerGet;
import com.boogoob.uhf.protocol.resp.RespPaPowerSet;
import com.boogoob.uhf.protocol.resp.RespPollingSingle;
import com.boogoob.uhf.protocol.resp.RespPollingStop;
import com.boogoob.uhf.protocol.resp.RespTagDataError;
import com.boogoob.uhf.protocol.resp.RespTagDataRead;
import com.boogoob.uhf.protocol.resp.RespTagDataWrite;
import com.boogoob.uhf.protocol.resp.RespTagSelect;

public class RespAndNotifyHandler {

    public void handle(RespDeviceInfo resp) {
    }

    public void handle(RespModemGet resp) {
    }

    public void handle(RespModemSet resp) {
    }

    public void handle(RespPaPowerGet resp) {
    }

    public void handle(RespPaPowerSet resp) {
    }

    public void handle(RespPollingSingle resp) {
    }

    public void handle(RespPollingStop resp) {
    }

    public void handle(RespTagDataError resp) {
    }

    public void handle(RespTagDataRead resp) {
    }

    public void handle(RespTagDataWrite resp) {
    }

    public void handle(RespTagSelect resp) {
    }
}
