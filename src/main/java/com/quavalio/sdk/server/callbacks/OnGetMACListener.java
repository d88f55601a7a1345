/*
 * Single-method callback; implementers receive one result string through onGetMAC.
 */
package com.quavalio.sdk.server.callbacks;

public interface OnGetMACListener {
    void onGetMAC(String text);
}
