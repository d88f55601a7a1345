/*
 * Turns the Table mapping that TableFactory reads from an entity class into statements. find,
 * delete and update return a WhereSql that callers extend with conditions. makeSql wraps ready
 * SQL, and createTable and checkTableExist return plain strings for setting up the schema. Table
 * and column names are concatenated into the text; only values travel as placeholders.
 */
package com.bralaren.pinanda.dbframe.sql;

import com.bralaren.pinanda.dbframe.table.Column;
import com.bralaren.pinanda.dbframe.table.Table;
import com.bralaren.pinanda.dbframe.table.TableFactory;

/**
 * Builds the statements DBExecutor runs. Values always go as bound parameters; SQL handed over by
 * makeSql runs as given.
 */
public class SqlFactory {

	/** SELECT * FROM the class's table; chain where/and/orderBy/limit/offset. */
	public static FindSql find(Class<?> clazz) {
		// TableFactory caches the mapping per class, so only the first call reads annotations.
		return new FindSql(clazz, "SELECT * FROM " + TableFactory.createTable(clazz).getTableName());
	}

	/** DELETE FROM the class's table; chain where/and (without them every row goes). */
	public static WhereSql delete(Class<?> clazz) {
		return new WhereSql(clazz, "DELETE FROM " + TableFactory.createTable(clazz).getTableName());
	}

	/** UPDATE the class's table SET columns[i] = values[i]; chain where/and. */
	public static WhereSql update(Class<?> clazz, String[] columns, Object[] values) {
		StringBuilder sb = new StringBuilder("UPDATE ")
				.append(TableFactory.createTable(clazz).getTableName()).append(" SET ");
		// For columns {"a","b"} this gives "UPDATE t SET a = ?, b = ?". values must have the same
		// length and order as columns.
		for (int i = 0; i < columns.length; i++) {
			sb.append(i == 0 ? "" : ", ").append(columns[i]).append(" = ?");
		}
		// The SET values go into bindValues first, matching their placeholders, which come before
		// any WHERE placeholders added later.
		return new WhereSql(clazz, sb.toString(), values);
	}

	/** The caller's own SQL, run as given, with its "?" bound to values in order. */
	public static Sql makeSql(Class<?> clazz, String sql, Object... values) {
		return new Sql(clazz, sql, values);
	}

	public static String createTable(Table table) {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
				.append(table.getTableName()).append(" (");
		boolean first = true;
		// Columns appear in the order TableFactory added them, e.g. "CREATE TABLE IF NOT EXISTS t
		// (_id INTEGER PRIMARY KEY AUTOINCREMENT, n INTEGER NOT NULL)".
		for (Column column : table.getColumns().values()) {
			sb.append(first ? "" : ", ").append(column.getDefinition());
			first = false;
		}
		return sb.append(')').toString();
	}

	/** A query whose first column counts the tables of that name. */
	public static String checkTableExist(String tableName) {
		// Doubling single quotes keeps the name a single literal: o'k becomes name = 'o''k'. The
		// count is then 1 if the table exists and 0 if not.
		return "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = '"
				+ tableName.replace("'", "''") + "'";
	}
}
