/*
 * Widens floats to double for a REAL column and narrows any stored Number back to float on read.
 */
package com.bralaren.pinanda.dbframe.converters;

class FlaotConverter extends BaseConverter {

	@Override
	public Object toSqlValue(Object value) {
		return ((Number) value).doubleValue();
	}

	@Override
	public Float toJavaValue(Object dbValue) {
		// Narrowing can lose precision when the stored double does not fit a float exactly.
		return ((Number) dbValue).floatValue();
	}

	public DBType getDBType() {
		return DBType.REAL;
	}

}
