/*
 * Single-method callback; implementers receive one result string through onGetBtVer.
 */
package com.quavalio.sdk.server.callbacks;

public interface OnGetBtVerListener {
    void onGetBtVer(String text);
}
