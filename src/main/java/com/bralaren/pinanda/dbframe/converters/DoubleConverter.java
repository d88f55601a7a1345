/*
 * Passes doubles through unchanged and declares a REAL column for them.
 */
package com.bralaren.pinanda.dbframe.converters;

class DoubleConverter extends BaseConverter {

	public DBType getDBType() {
		return DBType.REAL;
	}
	
}
