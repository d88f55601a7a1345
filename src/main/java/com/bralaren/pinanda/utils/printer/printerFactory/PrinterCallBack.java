/*
 * Callbacks for printer connection, closing, status and socket events; the close callbacks receive
 * an id.
 */
package com.bralaren.pinanda.utils.printer.printerFactory;

public interface PrinterCallBack {
	void connectSuccess();

	void connectFailed();

	void noDevice();

	void closeSuccess(int id);

	void closeFailed(int id);

	void printerOK();

	void printStopAndAutoStart();

	void socketError();

}
