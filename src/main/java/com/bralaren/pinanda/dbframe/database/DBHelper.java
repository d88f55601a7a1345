/*
 * Contract for handing out a SQLiteDatabase handle together with its file path.
 */
package com.bralaren.pinanda.dbframe.database;

import android.database.sqlite.SQLiteDatabase;

public interface DBHelper {

    SQLiteDatabase getDatabase();

    String getDatabasePath();
}
