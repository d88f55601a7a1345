/*
 * Extends WhereSql's SELECT with ORDER BY, LIMIT and OFFSET. getSql appends them in that order
 * after the base statement and its where part.
 */
package com.bralaren.pinanda.dbframe.sql;

/**
 * SELECT * FROM the entity's table, with optional WHERE, ORDER BY, LIMIT and OFFSET.
 */
public class FindSql extends WhereSql {

	/**
	 * Each orderBy call adds one more key to this clause.
	 */
	private String orderBy = "";
	/**
	 * A value of -1 means not set. Only values of zero or more produce a LIMIT clause.
	 */
	private int limit = -1;
	private int offset = -1;

	/**
	 * Package-private, so instances are built inside the sql package, for example by
	 * SqlFactory.find.
	 */
	FindSql(Class<?> clazz, String sql) {
		super(clazz, sql);
	}

	/**
	 * These overrides only cast the WhereSql result back to FindSql, so chained calls can go on to
	 * orderBy, limit and offset.
	 */
	@Override
	public FindSql where(String column, String op, Object value) {
		return (FindSql) super.where(column, op, value);
	}

	@Override
	public FindSql where(String expression, Object... values) {
		return (FindSql) super.where(expression, values);
	}

	@Override
	public FindSql and(String column, String op, Object value) {
		return (FindSql) super.and(column, op, value);
	}

	/** ORDER BY column, descending when desc is true. */
	public FindSql orderBy(String column, boolean desc) {
		// The first call starts the clause and later calls add keys after a comma. For example,
		// orderBy("a", true) then orderBy("b", false) gives " ORDER BY a DESC, b ASC".
		orderBy += (orderBy.length() == 0 ? " ORDER BY " : ", ") + column + (desc ? " DESC" : " ASC");
		return this;
	}

	public FindSql limit(int limit) {
		this.limit = limit;
		return this;
	}

	public FindSql offset(int offset) {
		this.offset = offset;
		return this;
	}

	@Override
	public String getSql() {
		String s = super.getSql() + orderBy;
		// SQLite needs a LIMIT before any OFFSET. With only offset 20 set, this gives " LIMIT -1
		// OFFSET 20", and SQLite treats a negative limit as no upper bound. With limit 10 and
		// offset 20, it gives " LIMIT 10 OFFSET 20".
		if (limit >= 0 || offset >= 0) {
			s += " LIMIT " + limit + (offset >= 0 ? " OFFSET " + offset : "");
		}
		return s;
	}
}
