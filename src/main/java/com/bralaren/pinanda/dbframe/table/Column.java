/*
 * Wraps one reflected entity field with its column name and an IColumnConverter. TableFactory
 * creates it, and SqlFactory.createTable reads getDefinition. Values in the database are kept in
 * the converter's SQL form: getValue and setValue convert each way. readValue picks the Cursor
 * getter from the converter's DBType so that setValue gets the type the converter expects.
 */
package com.bralaren.pinanda.dbframe.table;

import android.database.Cursor;

import com.bralaren.pinanda.dbframe.annotations.Check;
import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.NotNull;
import com.bralaren.pinanda.dbframe.annotations.Unique;
import com.bralaren.pinanda.dbframe.converters.DBType;
import com.bralaren.pinanda.dbframe.converters.IColumnConverter;

import java.lang.reflect.Field;

/**
 * One entity field mapped to a table column: name, type, constraints, and value access.
 */
public class Column {

	private final String name;
	private final Field field;
	private final IColumnConverter converter;
	private final Id id;

	Column(String name, Field field, IColumnConverter converter) {
		this.name = name;
		this.field = field;
		this.converter = converter;
		this.id = field.getAnnotation(Id.class);
		// Entity fields are private; without this, get and set would throw IllegalAccessException.
		field.setAccessible(true);
	}

	public String getName() {
		return name;
	}

	public boolean isId() {
		return id != null;
	}

	public boolean isAutoIncrement() {
		return id != null && id.autoIncrement();
	}

	/** Column definition for CREATE TABLE. */
	public String getDefinition() {
		StringBuilder sb = new StringBuilder(name);
		// Returns early, so NOT NULL, UNIQUE, CHECK and DEFAULT are never added to an
		// auto-increment id.
		if (isAutoIncrement()) {
			// SQLite allows AUTOINCREMENT only on "INTEGER PRIMARY KEY".
			return sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT").toString();
		}
		// The enum constant's name becomes the SQL type word, e.g. BIGINT.
		sb.append(' ').append(converter.getDBType().name());
		if (id != null) {
			sb.append(" PRIMARY KEY");
		}
		if (field.isAnnotationPresent(NotNull.class)) {
			sb.append(" NOT NULL");
		}
		if (field.isAnnotationPresent(Unique.class)) {
			sb.append(" UNIQUE");
		}
		Check check = field.getAnnotation(Check.class);
		if (check != null) {
			// check.value() goes in as written, as an SQL expression.
			sb.append(" CHECK(").append(check.value()).append(')');
		}
		com.bralaren.pinanda.dbframe.annotations.Column column =
				field.getAnnotation(com.bralaren.pinanda.dbframe.annotations.Column.class);
		// An empty defaultValue adds no clause. Any other value is written as a quoted string with
		// doubled quotes, e.g. it's becomes DEFAULT 'it''s'.
		if (column != null && column.defaultValue().length() > 0) {
			sb.append(" DEFAULT '").append(column.defaultValue().replace("'", "''")).append('\'');
		}
		return sb.toString();
	}

	/** The field's value of the entity as it is stored (through the converter); null stays null. */
	public Object getValue(Object entity) {
		try {
			Object value = field.get(entity);
			// Null skips the converter, so converters never receive null.
			return value == null ? null : converter.toSqlValue(value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Sets the field from a value as it is stored (through the converter); null is skipped. */
	public void setValue(Object entity, Object dbValue) {
		// A null cell leaves the field as it was, e.g. 0 for a freshly made int field.
		if (dbValue == null) {
			return;
		}
		try {
			field.set(entity, converter.toJavaValue(dbValue));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Sets the id field to a row id the database generated. */
	public void setRowId(Object entity, long rowId) {
		// BIGINT columns get a Long and every other type gets an Integer, matching what readValue
		// returns for INTEGER. For example, rowId 42 becomes Integer 42. The cast keeps only the
		// low 32 bits, so values above Integer.MAX_VALUE change sign.
		setValue(entity, converter.getDBType() == DBType.BIGINT ? (Object) rowId : (Object) (int) rowId);
	}

	/** Reads the cursor's value at index in this column's storage type; null when the cell is null. */
	public Object readValue(Cursor cursor, int index) {
		// Checked first because the primitive getters cannot return null, so SQL NULL would
		// otherwise be read as 0.
		if (cursor.isNull(index)) {
			return null;
		}
		DBType type = converter.getDBType();
		switch (type) {
			case INTEGER:
				return cursor.getInt(index);
			case BIGINT:
				return cursor.getLong(index);
			case REAL:
				return cursor.getDouble(index);
			case BLOB:
				return cursor.getBlob(index);
			// Every other DBType is read as a String.
			default:
				return cursor.getString(index);
		}
	}
}
