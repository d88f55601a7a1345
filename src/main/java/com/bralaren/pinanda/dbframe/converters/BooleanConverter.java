/*
 * Stores booleans as integer 1 or 0, and reads back true only when the stored Integer equals
 * exactly 1.
 */
package com.bralaren.pinanda.dbframe.converters;

class BooleanConverter implements IColumnConverter {

	public Integer toSqlValue(Object value) {
		return (Boolean) value ? 1 : 0;
	}

	public Boolean toJavaValue(Object dbValue) {
		return ((Integer) dbValue == 1);
	}

	public DBType getDBType() {
		return DBType.INTEGER;
	}
}
