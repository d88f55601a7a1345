/*
 * Supplies a HandlePrinter through its single produce method.
 */
package com.bralaren.pinanda.utils.printer.printerFactory;

public interface PrinterProvider {
    HandlePrinter produce();
}
