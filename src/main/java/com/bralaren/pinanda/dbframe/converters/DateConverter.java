/*
 * Keeps java.sql.Date in a BIGINT column; reading requires the stored value to arrive as a Long,
 * or the cast fails.
 */
package com.bralaren.pinanda.dbframe.converters;

import java.sql.Date;

//java.sql.Date与毫秒值之间的转换
class DateConverter implements IColumnConverter {

	public Long toSqlValue(Object value) {
		return ((Date) value).getTime();
	}

	public Date toJavaValue(Object dbValue) {
		return new Date((Long) dbValue);
	}

	public DBType getDBType() {
		return DBType.BIGINT;
	}

}
