/*
 * Builds a WHERE clause in its own buffer while adding each condition's values to the inherited
 * bindValues; getSql joins the fixed text and the buffer when read. Values bound at construction
 * (UPDATE's SET values) come first, then each condition's values in call order.
 */
package com.bralaren.pinanda.dbframe.sql;

/**
 * A statement on one table (DELETE, UPDATE, SELECT) with a WHERE clause built from
 * where/and calls; every value is bound as a parameter.
 */
public class WhereSql extends Sql {

	/**
	 * Kept apart from the final sql field so conditions can still be added after construction.
	 */
	protected final StringBuilder where = new StringBuilder();

	WhereSql(Class<?> clazz, String sql, Object... bindValues) {
		super(clazz, sql, bindValues);
	}

	/** WHERE column op ? (e.g. where("waybill", "=", code)). */
	public WhereSql where(String column, String op, Object value) {
		// column and op go into the text as they are; only value is bound.
		return append(" WHERE ", column + " " + op + " ?", value);
	}

	/** WHERE expression, with the expression's "?" bound to values in order. */
	public WhereSql where(String expression, Object... values) {
		return append(" WHERE ", expression, values);
	}

	/** AND column op ? */
	public WhereSql and(String column, String op, Object value) {
		return append(" AND ", column + " " + op + " ?", value);
	}

	/**
	 * Each call writes its own keyword, so a chain needs exactly one where call first and and
	 * calls after it.
	 */
	private WhereSql append(String keyword, String condition, Object... values) {
		where.append(keyword).append(condition);
		// A single value, even null, arrives wrapped in a one-element array and is bound. Only a
		// null array binds nothing.
		if (values != null) {
			for (Object value : values) {
				bindValues.add(value);
			}
		}
		return this;
	}

	@Override
	public String getSql() {
		// e.g. "DELETE FROM t" + " WHERE a = ? AND b > ?".
		return sql + where;
	}
}
