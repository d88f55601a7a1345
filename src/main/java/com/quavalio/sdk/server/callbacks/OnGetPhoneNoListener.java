/*
 * Single-method callback; implementers receive one result string through onGetPhoneNumber.
 */
package com.quavalio.sdk.server.callbacks;

public interface OnGetPhoneNoListener {
    void onGetPhoneNumber(String text);
}
