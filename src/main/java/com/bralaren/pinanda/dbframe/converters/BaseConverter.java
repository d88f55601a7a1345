/*
 * Identity converter base: values pass unchanged both ways, and subclasses supply only the column
 * type.
 */
package com.bralaren.pinanda.dbframe.converters;

abstract class BaseConverter implements IColumnConverter {

	public Object toSqlValue(Object value) {
		return value;
	}

	public Object toJavaValue(Object dbValue) {
		return dbValue;
	}
}
