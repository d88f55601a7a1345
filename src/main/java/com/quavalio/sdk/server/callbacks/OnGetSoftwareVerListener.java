/*
 * Single-method callback; implementers receive one result string through onGetSoftwareVer.
 */
package com.quavalio.sdk.server.callbacks;

public interface OnGetSoftwareVerListener {
    void onGetSoftwareVer(String text);
}
