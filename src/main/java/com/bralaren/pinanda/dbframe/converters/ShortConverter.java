/*
 * Widens a short to int for an INTEGER column and narrows any stored Number back to short.
 */
package com.bralaren.pinanda.dbframe.converters;

class ShortConverter extends BaseConverter {

	@Override
	public Integer toSqlValue(Object value) {
		return ((Number) value).intValue();
	}

	@Override
	public Short toJavaValue(Object dbValue) {
		// Narrowing keeps the low 16 bits, so a stored 40000 reads back as -25536.
		return ((Number) dbValue).shortValue();
	}

	public DBType getDBType() {
		return DBType.INTEGER;
	}

}
