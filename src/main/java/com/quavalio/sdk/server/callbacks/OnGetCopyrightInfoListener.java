/*
 * Single-method callback; implementers receive one result string through onGetCopyright.
 */
package com.quavalio.sdk.server.callbacks;

public interface OnGetCopyrightInfoListener {
    void onGetCopyright(String text);
}
