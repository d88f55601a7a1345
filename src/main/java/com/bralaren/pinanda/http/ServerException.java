/*
 * Checked exception for server errors, built with or without a message.
 */
package com.bralaren.pinanda.http;

/**
 * 服务器自定义异常
 */
public class ServerException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServerException() {
	}

	public ServerException(String msg) {
		super(msg);
	}

}
