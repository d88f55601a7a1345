/*
 * Callbacks through which printer connection code reports: no device, connection success, failure
 * or loss, close results with a close type, and printer readiness.
 */
package com.bralaren.pinanda.printfactory;

/**
 * 打印机初始化链接状态回掉
 *
 */
public interface PrinterCallBack {

	/**
	 * 没有设备
	 */
	void noDevice();
	/**
	 * 连接成功
	 */
	void connectSuccess();
	
	/**
	 * 连接失败
	 */
	void connectFailed();
	
	void printStopAndAutoStart();
	
	/**
	 * 连接断开
	 */
	void socketError();
	
	/**
	 * 关闭并且断开连接成功
	 */
	void closeSuccess(int closeType);
	/**
	 * 关闭并且断开连接失败
	 */
	void closeFailed(int closeType);
	
	/**
	 * 打印机开启
	 */
	void printerOK();
}
