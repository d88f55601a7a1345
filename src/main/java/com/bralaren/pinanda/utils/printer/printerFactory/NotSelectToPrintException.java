/*
 * Unchecked exception that getEntity throws for an absent or inactive block.
 */
package com.bralaren.pinanda.utils.printer.printerFactory;

public class NotSelectToPrintException extends NullPointerException {

    public NotSelectToPrintException(String detailMessage) {
        super(detailMessage);
    }

}
