/*
 * A checked failure type that declares only its serialization version.
 */
package com.bralaren.pinanda.dbframe.exception;

/**
 * A database operation of the dbframe layer failed.
 */
public class DbException extends Exception {

	private static final long serialVersionUID = 1L;
}
