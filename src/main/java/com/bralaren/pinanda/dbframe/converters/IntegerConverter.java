/*
 * Passes integers through unchanged and declares an INTEGER column for them.
 */
package com.bralaren.pinanda.dbframe.converters;

class IntegerConverter extends BaseConverter {

	public DBType getDBType() {
		return DBType.INTEGER;
	}
	
}
