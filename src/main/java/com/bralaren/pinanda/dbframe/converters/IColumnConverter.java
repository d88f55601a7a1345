/*
 * Contract pairing two-way value conversion between Java and SQL with the column type used.
 */
package com.bralaren.pinanda.dbframe.converters;

public interface IColumnConverter {

	Object toSqlValue(Object value);

	Object toJavaValue(Object dbValue);

	DBType getDBType();

}
