/*
 * Holds the mapping TableFactory builds for one entity class: the table name, the columns keyed by
 * name, and the @Id column, which is picked up as columns are added. Only the package-private
 * constructor and addColumn build it.
 */
package com.bralaren.pinanda.dbframe.table;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Table mapping of an entity class (built by TableFactory): name, columns by name, id column.
 */
public class Table {

	private final String tableName;
	/**
	 * LinkedHashMap keeps insertion order, which becomes the column order in CREATE TABLE.
	 */
	private final Map<String, Column> columns = new LinkedHashMap<String, Column>();
	private Column id;

	Table(String tableName) {
		this.tableName = tableName;
	}

	void addColumn(Column column) {
		columns.put(column.getName(), column);
		// If several columns carry @Id, the last one added becomes the id.
		if (column.isId()) {
			id = column;
		}
	}

	public String getTableName() {
		return tableName;
	}

	public Map<String, Column> getColumns() {
		return columns;
	}

	/** The @Id column, or null when the class has none. */
	public Column getId() {
		return id;
	}

	/** The column of that name, ignoring case (SQLite names are case-insensitive), or null. */
	public Column getColumn(String name) {
		// Tries the exact name first and scans case-insensitively only on a miss, e.g. "SITECODE"
		// finds siteCode.
		Column column = columns.get(name);
		if (column == null) {
			for (Column c : columns.values()) {
				if (c.getName().equalsIgnoreCase(name)) {
					return c;
				}
			}
		}
		return column;
	}
}
