/*
 * Single-method callback; implementers receive one result string through onGetSerial.
 */
package com.quavalio.sdk.server.callbacks;

public interface OnGetSerialListener {
    void onGetSerial(String text);
}
