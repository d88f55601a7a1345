/*
 * Passes strings through unchanged and declares a TEXT column for them.
 */
package com.bralaren.pinanda.dbframe.converters;

class StringConverter extends BaseConverter {

	public DBType getDBType() {
		return DBType.TEXT;
	}
}
