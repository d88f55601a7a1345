/*
 * Keeps one shared helper for the app database. Every public operation goes through the same
 * steps: open the database with db(), make sure the entity's table exists with ensureTable, build
 * the SQL from the TableFactory column metadata, and run it with run(), which binds the values
 * after column conversion. Operations on lists open one transaction around all their steps.
 * Single-entity operations run without one. checkedTables is the only shared mutable state; it
 * records which classes already have their table created for good.
 */
package com.bralaren.pinanda.dbframe;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.dbframe.converters.ColumnConverterFactory;
import com.bralaren.pinanda.dbframe.converters.IColumnConverter;
import com.bralaren.pinanda.dbframe.database.DBHelper;
import com.bralaren.pinanda.dbframe.database.NameDBHelper;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.table.Column;
import com.bralaren.pinanda.dbframe.table.Table;
import com.bralaren.pinanda.dbframe.table.TableFactory;
import com.bralaren.pinanda.entity.Destination;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs the app's statements on its SQLite database (JGConfig.DB_NAME, version JGConfig.DB_VERSION)
 * and maps rows to entities. The table of an @Table entity class is created the first time the
 * class is used. Failures are logged and reported as false / an empty list / -1.
 */
public class DBExecutor {

	private static final String TAG = "DBExecutor";
	/**
	 * Created once by getInstance and then shared by all callers.
	 */
	private static DBExecutor instance;

	private final NameDBHelper dbHelper;
	/**
	 * Holds the classes whose table was created outside any transaction. It is guarded by
	 * synchronizing on the set itself.
	 */
	private final Set<Class<?>> checkedTables = new HashSet<Class<?>>();

	private DBExecutor(Context context) {
		// Holding the application context keeps the singleton from pinning the first activity that
		// asked for it.
		dbHelper = new NameDBHelper(context.getApplicationContext(), JGConfig.DB_NAME, JGConfig.DB_VERSION);
	}

	public static synchronized DBExecutor getInstance(Context context) {
		if (instance == null) {
			instance = new DBExecutor(context);
		}
		return instance;
	}

	public DBHelper getDBHelper() {
		return dbHelper;
	}

	/** Runs the statements (INSERT/UPDATE/DELETE/DDL) in one transaction: all or none. */
	public boolean execute(Sql... sqls) {
		// db() runs before the try. An unopenable database therefore reaches the caller as an
		// exception here, not as false. An empty call commits an empty transaction and returns
		// true.
		SQLiteDatabase db = db();
		db.beginTransaction();
		try {
			for (Sql sql : sqls) {
				// A Sql built for a class without the Table annotation, or with no class, skips
				// table creation and runs as it is.
				ensureTable(db, sql.getClazz());
				run(db, sql.getSql(), sql.getBindValues().toArray(), false);
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			Log.e(TAG, "execute failed: " + Arrays.toString(sqls), e);
			return false;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Runs a query and reads each row into a new object of the Sql's entity class (cursor columns
	 * matched to columns by name); a raw List, which callers assign or cast to List of the entity.
	 */
	public List executeQuery(Sql sql) {
		// Any error is logged, not thrown. The rows read before it are returned, so a failed query
		// gives an empty or partial list.
		List<Object> list = new ArrayList<Object>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = db();
			ensureTable(db, sql.getClazz());
			cursor = db.rawQuery(sql.getSql(), queryArgs(sql.getBindValues().toArray()));
			Table table = TableFactory.createTable(sql.getClazz());
			// The entity needs a no-argument constructor. Private ones also work because access is
			// forced.
			Constructor<?> constructor = sql.getClazz().getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				Object entity = constructor.newInstance();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// Cursor columns with no matching entity column, such as aliases or computed
					// values, are skipped. Fields without a matching cursor column keep their
					// constructor values.
					Column column = table.getColumn(cursor.getColumnName(i));
					if (column != null) {
						column.setValue(entity, column.readValue(cursor, i));
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			Log.e(TAG, "executeQuery failed: " + sql, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public List findAll(Class<?> clazz) {
		return executeQuery(SqlFactory.find(clazz));
	}

	/** The row whose id column equals id, or null. */
	@SuppressWarnings("unchecked")
	public <T> T findById(Class<T> clazz, Object id) {
		// The class must declare an id column. Only the first match is used.
		List<T> list = executeQuery(SqlFactory.find(clazz)
				.where(TableFactory.createTable(clazz).getId().getName(), "=", id));
		return list.isEmpty() ? null : list.get(0);
	}

	/** Number of rows of the class's table matching the where expression (all rows when empty). */
	public int count(Class<?> clazz, String where, Object... args) {
		// The where text is appended as it stands, and args fill its placeholders. For example,
		// checkDestinationByCode("X") runs "SELECT COUNT(*) FROM <table> WHERE siteCode = ?" with
		// "X". A failure reads as 0.
		String sql = "SELECT COUNT(*) FROM " + TableFactory.createTable(clazz).getTableName()
				+ (where == null || where.trim().length() == 0 ? "" : " WHERE " + where);
		Cursor cursor = null;
		try {
			SQLiteDatabase db = db();
			ensureTable(db, clazz);
			cursor = db.rawQuery(sql, queryArgs(args));
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} catch (Exception e) {
			Log.e(TAG, "count failed: " + sql, e);
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** Inserts the entity (an auto-increment id is left to the database and set on the entity). */
	public boolean insert(Object entity) {
		return insertGetId(entity) != -1;
	}

	/** Inserts the entity and returns its new row id, or -1 on failure. */
	public long insertGetId(Object entity) {
		// Runs without a transaction. Any failure, including the -1 from run, is caught and
		// returned as -1.
		try {
			return insert(db(), entity, false);
		} catch (Exception e) {
			Log.e(TAG, "insert failed: " + entity, e);
			return -1;
		}
	}

	/** Inserts all entities in one transaction: all or none. */
	public boolean insertAll(List<?> entities) {
		// One failing entity rolls back every row already inserted by this call.
		SQLiteDatabase db = db();
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				insert(db, entity, false);
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			Log.e(TAG, "insertAll failed", e);
			return false;
		} finally {
			db.endTransaction();
		}
	}

	/** Writes every column of the entity to the row with its id; false when no row has that id. */
	public boolean updateById(Object entity) {
		// Runs without a transaction.
		try {
			return update(db(), entity) > 0;
		} catch (Exception e) {
			Log.e(TAG, "updateById failed: " + entity, e);
			return false;
		}
	}

	/** Updates the row with the entity's id, or inserts the entity (keeping that id) when there is none. */
	public boolean updateOrInsertById(Object entity) {
		// Without a transaction, the update and the fallback insert are separate steps. When the
		// insert runs, the entity's own id is written even for an auto-increment column. For
		// example, an entity with id 5 and no row 5 creates row 5.
		try {
			SQLiteDatabase db = db();
			if (update(db, entity) == 0) {
				insert(db, entity, true);
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "updateOrInsertById failed: " + entity, e);
			return false;
		}
	}

	/** updateOrInsertById for each entity, in one transaction: all or none. */
	public boolean updateAllOrInsertById(List<?> entities) {
		SQLiteDatabase db = db();
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				// Same update-then-insert logic as updateOrInsertById, but any failure rolls back
				// the whole list.
				if (update(db, entity) == 0) {
					insert(db, entity, true);
				}
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			Log.e(TAG, "updateAllOrInsertById failed", e);
			return false;
		} finally {
			db.endTransaction();
		}
	}

	public boolean deleteAll(Class<?> clazz) {
		return execute(SqlFactory.delete(clazz));
	}

	public boolean deleteById(Class<?> clazz, Object id) {
		// Deletes through execute, so a failure reads as false. The class must declare an id
		// column.
		return execute(SqlFactory.delete(clazz).where(TableFactory.createTable(clazz).getId().getName(), "=", id));
	}

	/** Whether a destination (site) with this code is stored. */
	public boolean checkDestinationByCode(String code) {
		return count(Destination.class, "siteCode = ?", code) > 0;
	}

	private SQLiteDatabase db() {
		// The helper may return null when the database cannot be opened. That is turned into an
		// exception here, so callers get one clear failure.
		SQLiteDatabase db = dbHelper.getDatabase();
		if (db == null) {
			throw new IllegalStateException("database " + JGConfig.DB_NAME + " cannot be opened");
		}
		return db;
	}

	/** Creates the table of an @Table entity class on its first use. */
	private void ensureTable(SQLiteDatabase db, Class<?> clazz) {
		synchronized (checkedTables) {
			// Classes without the Table annotation are never recorded, so they are checked again
			// on every call.
			if (clazz == null || checkedTables.contains(clazz)
					|| !clazz.isAnnotationPresent(com.bralaren.pinanda.dbframe.annotations.Table.class)) {
				return;
			}
			db.execSQL(SqlFactory.createTable(TableFactory.createTable(clazz)));
			// A table created inside a transaction disappears if that transaction rolls back. So
			// the class is recorded only when the creation was not part of one, and it is checked
			// again next time.
			if (!db.inTransaction()) {
				checkedTables.add(clazz);
			}
		}
	}

	private long insert(SQLiteDatabase db, Object entity, boolean withId) {
		ensureTable(db, entity.getClass());
		Table table = TableFactory.createTable(entity.getClass());
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		List<Object> values = new ArrayList<Object>();
		for (Column column : table.getColumns().values()) {
			// With withId false, auto-increment columns are left out so the database assigns the
			// id. With withId true they are written, so a known id is kept.
			if (column.isAutoIncrement() && !withId) {
				continue;
			}
			// Names, placeholders and values are built in the same loop, so they always stay
			// aligned. For example, columns id (auto), name, phone give "INSERT INTO t (name,
			// phone) VALUES (?, ?)".
			names.append(values.isEmpty() ? "" : ", ").append(column.getName());
			marks.append(values.isEmpty() ? "?" : ", ?");
			values.add(column.getValue(entity));
		}
		long rowId = run(db, "INSERT INTO " + table.getTableName() + " (" + names + ") VALUES (" + marks + ")",
				values.toArray(), true);
		Column id = table.getId();
		// The new row id is copied back only when the database picked it. An explicit id is
		// already on the entity.
		if (id != null && id.isAutoIncrement() && !withId) {
			id.setRowId(entity, rowId);
		}
		return rowId;
	}

	private int update(SQLiteDatabase db, Object entity) {
		ensureTable(db, entity.getClass());
		Table table = TableFactory.createTable(entity.getClass());
		StringBuilder sets = new StringBuilder();
		List<Object> values = new ArrayList<Object>();
		// The SET part covers every non-id column, so fields left null are written as NULL.
		for (Column column : table.getColumns().values()) {
			if (!column.isId()) {
				sets.append(values.isEmpty() ? "" : ", ").append(column.getName()).append(" = ?");
				values.add(column.getValue(entity));
			}
		}
		// The id value is added last because it fills the final placeholder in the WHERE clause.
		// For example, "UPDATE t SET name = ?, phone = ? WHERE id = ?" binds [name, phone, id].
		values.add(table.getId().getValue(entity));
		return (int) run(db, "UPDATE " + table.getTableName() + " SET " + sets + " WHERE "
				+ table.getId().getName() + " = ?", values.toArray(), false);
	}

	/** Runs one statement with bound values; returns the new row id (insert) or the changed row count. */
	private long run(SQLiteDatabase db, String sql, Object[] args, boolean insert) {
		// The statement is compiled fresh each time and always closed afterwards, even when
		// binding or running fails.
		SQLiteStatement statement = db.compileStatement(sql);
		try {
			for (int i = 0; i < args.length; i++) {
				// Statement placeholders count from 1, hence i + 1.
				DatabaseUtils.bindObjectToProgram(statement, i + 1, toSqlValue(args[i]));
			}
			if (insert) {
				long rowId = statement.executeInsert();
				// The platform reports a failed insert as -1. Turning it into an exception lets
				// the transactional callers roll back.
				if (rowId == -1) {
					throw new IllegalStateException("insert failed: " + sql);
				}
				return rowId;
			}
			return statement.executeUpdateDelete();
		} finally {
			statement.close();
		}
	}

	/** Query arguments as strings, after the column converters (so true/false become 1/0). */
	private static String[] queryArgs(Object[] args) {
		// rawQuery accepts only strings, so each value goes through toSqlValue and then
		// String.valueOf. A null args array gives no arguments.
		String[] strings = new String[args == null ? 0 : args.length];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = String.valueOf(toSqlValue(args[i]));
		}
		return strings;
	}

	private static Object toSqlValue(Object value) {
		// The converter is looked up by the value's exact runtime class. Values without one pass
		// through unchanged, except that text types are turned into String.
		IColumnConverter converter = value == null ? null : ColumnConverterFactory.getColumnConverter(value.getClass());
		return converter == null ? (value instanceof CharSequence ? value.toString() : value) : converter.toSqlValue(value);
	}
}
