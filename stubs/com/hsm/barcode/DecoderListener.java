// Stand-in for the HSM scan engine's decode listener (a device).
package com.hsm.barcode;

public interface DecoderListener {

    boolean onKeepGoingCallback();

    boolean onMultiReadCallback();
}
