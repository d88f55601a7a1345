/*
 * Single-method callback; implementers receive one result string through onGetHardwareVer.
 */
package com.quavalio.sdk.server.callbacks;

public interface OnGetHardwareVerListener {
    void onGetHardwareVer(String text);
}
