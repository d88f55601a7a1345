/*
 * Stores a char as its integer code, so 'A' becomes 65, and casts it back on read.
 */
package com.bralaren.pinanda.dbframe.converters;

class CharConverter implements IColumnConverter {

	public Integer toSqlValue(Object value) {
		return (int) (Character) value;
	}

	public Character toJavaValue(Object dbValue) {
		return (char) ((int) (Integer) dbValue);
	}

	public DBType getDBType() {
		return DBType.INTEGER;
	}
}
