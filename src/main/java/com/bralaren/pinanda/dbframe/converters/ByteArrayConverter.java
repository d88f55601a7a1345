/*
 * Passes byte arrays through unchanged and declares a BLOB column for them.
 */
package com.bralaren.pinanda.dbframe.converters;

class ByteArrayConverter extends BaseConverter {

	@Override
	public DBType getDBType() {
		return DBType.BLOB;
	}
}
