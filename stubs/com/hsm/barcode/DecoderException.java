// Stand-in for the HSM scan engine's decoder error (a device).
package com.hsm.barcode;

public class DecoderException extends Exception {

    public DecoderException(String message) {
        super(message);
    }
}
