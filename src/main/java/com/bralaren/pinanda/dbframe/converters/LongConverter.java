/*
 * Passes longs through unchanged and declares a BIGINT column for them.
 */
package com.bralaren.pinanda.dbframe.converters;

class LongConverter extends BaseConverter {

	public DBType getDBType() {
		return DBType.BIGINT;
	}
}
