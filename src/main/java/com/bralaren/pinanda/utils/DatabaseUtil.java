/*
 * Prepares the local database at start-up: it takes the open database from the DBExecutor
 * singleton and runs, for every registered table, the statement SqlFactory builds for that table.
 */
package com.bralaren.pinanda.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.database.NameDBHelper;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.table.Table;

/**
 * Database set-up at application start.
 */
public class DatabaseUtil {

	/**
	 * Opens the app database (creating it, or upgrading it to JGConfig.DB_VERSION) and creates the
	 * tables of NameDBHelper.classTables that are not there yet.
	 */
	public static void packDataBase(Context context) {
		SQLiteDatabase db = DBExecutor.getInstance(context).getDBHelper().getDatabase();
		// With no database there is nothing to create tables in, so the method returns without
		// doing anything.
		if (db == null) {
			return;
		}
		for (Table table : NameDBHelper.getAllTables().values()) {
			db.execSQL(SqlFactory.createTable(table));
		}
	}
}
