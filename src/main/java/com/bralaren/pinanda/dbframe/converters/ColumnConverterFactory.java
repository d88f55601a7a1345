/*
 * Maps each supported Java field type to the IColumnConverter that reads and writes it in SQLite.
 * A primitive and its wrapper class share one converter, so both are stored the same way. The
 * lookup matches the exact class only, so subclasses and other date types get no converter.
 */
package com.bralaren.pinanda.dbframe.converters;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the converter for a field type; types without one are not stored as columns.
 */
public class ColumnConverterFactory {

	/**
	 * Filled once in the static block and only read afterwards.
	 */
	private static final Map<Class<?>, IColumnConverter> CONVERTERS = new HashMap<Class<?>, IColumnConverter>();

	static {
		put(new StringConverter(), String.class);
		// The same converter object serves int and Integer. The other paired lines work the same
		// way.
		put(new IntegerConverter(), int.class, Integer.class);
		put(new LongConverter(), long.class, Long.class);
		put(new DoubleConverter(), double.class, Double.class);
		put(new FlaotConverter(), float.class, Float.class);
		put(new ShortConverter(), short.class, Short.class);
		put(new ByteConverter(), byte.class, Byte.class);
		put(new CharConverter(), char.class, Character.class);
		put(new BooleanConverter(), boolean.class, Boolean.class);
		put(new ByteArrayConverter(), byte[].class);
		put(new DateConverter(), java.sql.Date.class);
	}

	private static void put(IColumnConverter converter, Class<?>... types) {
		for (Class<?> type : types) {
			CONVERTERS.put(type, converter);
		}
	}

	/** @return the converter for the type, or null when the type has none */
	public static IColumnConverter getColumnConverter(Class<?> type) {
		// Lookup is by exact class. For example, java.util.Date returns null while java.sql.Date
		// returns its converter.
		return CONVERTERS.get(type);
	}
}
