/*
 * Feeds a filtered text field from destination rows in the local database. When filtering runs,
 * runQueryOnBackgroundThread first fills the sites list with destinations whose destCenterCode
 * equals the typed text, then returns a cursor over destination rows whose siteCode equals it.
 * convertToString turns a chosen cursor row into its destinationName, and it reads sites for its
 * log line, so it depends on a query having run first.
 */
package com.bralaren.pinanda.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.CursorAdapter;
import android.widget.SimpleCursorAdapter;

import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.Destination;

import java.util.List;

/**
 * 目的地信息查询适配器<br/>
 */

public class DistanceAutoAdapter extends SimpleCursorAdapter {
    private static final String TAG = DistanceAutoAdapter.class.getSimpleName();
    private BaseActivity activity;
    /**
     * Result of the latest constraint lookup by destCenterCode; in this class it is only used for
     * logging.
     */
    private List<Destination> sites;

    /**
     * With CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER the adapter watches the cursor for content
     * changes.
     */
    public DistanceAutoAdapter(BaseActivity activity, int layout, Cursor c, String[] from, int[] to) {
        super(activity, layout, c, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        this.activity= activity;
    }
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        Log.i(TAG,"runQueryOnBackgroundThread");
        // Both lookups go through the DBExecutor held by the hosting activity and its database
        // helper.
        DBExecutor mDbExecutor = ((BaseActivity)activity).mDbExecutor;
        sites = mDbExecutor.executeQuery(SqlFactory.find(Destination.class).where(" destCenterCode=? ", new Object[]{constraint}));
        for(Destination s : sites){
            Log.i(TAG,s.toString());
        }
        SQLiteDatabase database = mDbExecutor.getDBHelper().getDatabase();
        // The constraint is passed as a bound argument, not joined into the SQL text.
        String[] args = new String[1];
        args[0] = constraint.toString();
        Cursor cursor = database.rawQuery("select * from destination where  siteCode=?  ", args);
        return  cursor;
    }


    @Override
    public CharSequence convertToString(Cursor cursor) {
        Log.i(TAG,"sites.size():"+ sites.size());

        // Columns are looked up by name, so the cursor must contain siteCode and destinationName,
        // which select * on destination supplies.
        final String siteCode =cursor.getString( cursor.getColumnIndex("siteCode"));
        final String destinationName = cursor.getString( cursor.getColumnIndex("destinationName"));
        Log.i(TAG,"查询结果@siteCode:"+siteCode+"=destinationName:"+destinationName);

        return destinationName;

    }
}
