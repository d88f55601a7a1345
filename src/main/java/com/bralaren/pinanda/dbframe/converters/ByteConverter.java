/*
 * Widens a byte to int for an INTEGER column and narrows any stored Number back to a byte.
 */
package com.bralaren.pinanda.dbframe.converters;

class ByteConverter extends BaseConverter {

	@Override
	public Integer toSqlValue(Object value) {
		return ((Number) value).intValue();
	}

	@Override
	public Byte toJavaValue(Object dbValue) {
		// Narrowing keeps only the low 8 bits, so a stored 300 reads back as 44.
		return ((Number) dbValue).byteValue();
	}

	public DBType getDBType() {
		return DBType.INTEGER;
	}
}
