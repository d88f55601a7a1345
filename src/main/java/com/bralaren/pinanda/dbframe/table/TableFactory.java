/*
 * Builds one Table per entity class by reflection and caches it, so every later SqlFactory call
 * reuses the same Table and Column objects. Fields are read from the class itself first, then each
 * superclass up to Object. A field whose column name is already taken, ignoring case, is skipped,
 * so a subclass field hides a superclass field of the same name.
 */
package com.bralaren.pinanda.dbframe.table;

import com.bralaren.pinanda.dbframe.annotations.Transient;
import com.bralaren.pinanda.dbframe.converters.ColumnConverterFactory;
import com.bralaren.pinanda.dbframe.converters.IColumnConverter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads an entity class's annotations into a Table: @Table gives the name (else the class's simple
 * name), every non-static, non-transient field of a convertible type gives a column (@Column may
 * rename it).
 */
public class TableFactory {

	/**
	 * The concurrent map lets threads look up and add at once. Two threads that both miss build
	 * separate but complete Tables, and the later put stays.
	 */
	private static final Map<Class<?>, Table> TABLES = new ConcurrentHashMap<Class<?>, Table>();

	public static Table createTable(Class<?> clazz) {
		Table table = TABLES.get(clazz);
		if (table != null) {
			return table;
		}
		com.bralaren.pinanda.dbframe.annotations.Table t =
				clazz.getAnnotation(com.bralaren.pinanda.dbframe.annotations.Table.class);
		table = new Table(t != null ? t.name() : clazz.getSimpleName());
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				// Looked up before the skip checks; a null converter means the field's type cannot
				// be stored, so the field gets no column.
				IColumnConverter converter = ColumnConverterFactory.getColumnConverter(field.getType());
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
						|| field.isAnnotationPresent(Transient.class) || converter == null) {
					continue;
				}
				com.bralaren.pinanda.dbframe.annotations.Column col =
						field.getAnnotation(com.bralaren.pinanda.dbframe.annotations.Column.class);
				String name = col != null && col.column().length() > 0 ? col.column() : field.getName();
				// getColumn ignores case, so "Name" and "name" collide and the first one seen
				// wins.
				if (table.getColumn(name) == null) {
					table.addColumn(new Column(name, field, converter));
				}
			}
		}
		// Cached only once complete, so a lookup never sees a half-built Table.
		TABLES.put(clazz, table);
		return table;
	}
}
