package com.calvorio.api.internal.util.codec;

/**
 * Checked exception for decode failures; only a message is carried, no cause.
 */
public class DecoderException extends Exception {
    private static final long serialVersionUID = -8524444543640582985L;

    public DecoderException(String message) {
        super(message);
    }
}
