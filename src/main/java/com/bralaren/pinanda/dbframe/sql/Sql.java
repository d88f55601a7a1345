/*
 * Holds one statement as SQL text, an ordered list of bound values and the entity class.
 * SqlFactory creates it through the package-private constructor. WhereSql appends conditions and
 * values to the same list, so the values must stay in the same order as the "?" marks in getSql.
 */
package com.bralaren.pinanda.dbframe.sql;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A statement for DBExecutor: the SQL text with "?" placeholders, the values bound to them in
 * order, and the entity class whose table it works on (rows of a query are read into it).
 */
public class Sql {

	protected final Class<?> clazz;
	protected final String sql;
	protected final List<Object> bindValues = new ArrayList<Object>();

	Sql(Class<?> clazz, String sql, Object... bindValues) {
		this.clazz = clazz;
		this.sql = sql;
		// A null varargs array leaves the list empty, because Arrays.asList would throw on it.
		if (bindValues != null) {
			this.bindValues.addAll(Arrays.asList(bindValues));
		}
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public String getSql() {
		return sql;
	}

	public List<Object> getBindValues() {
		// Returns the live list, so a caller who changes it changes what gets bound.
		return bindValues;
	}

	@Override
	public String toString() {
		// Calls getSql so that a WhereSql prints with its WHERE clause, e.g. "DELETE FROM t WHERE
		// a = ? [5]".
		return getSql() + " " + bindValues;
	}
}
