package com.calvorio.api.internal.util.codec;

/**
 * Checked exception for encode failures; only a message is carried, no cause.
 */
public class EncoderException extends Exception {
    private static final long serialVersionUID = 639276068312354225L;

    public EncoderException(String message) {
        super(message);
    }
}
