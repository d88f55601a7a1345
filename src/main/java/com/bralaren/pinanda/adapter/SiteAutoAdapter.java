/*
 * Supplies site suggestions from the local siteinfo table to a filtering text field as the user
 * types. runQueryOnBackgroundThread looks up rows whose siteCode equals the typed text twice:
 * through the ORM into the sites list, and by raw SQL into the Cursor it returns. convertToString
 * turns a chosen cursor row into its siteName. It also reads sites, which is set only once a query
 * has run.
 */
package com.bralaren.pinanda.adapter;

import android.database.Cursor;
import android.util.Log;
import android.widget.CursorAdapter;
import android.widget.SimpleCursorAdapter;

import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.SiteInfo;

import java.util.List;

public class SiteAutoAdapter extends SimpleCursorAdapter {
    private List<SiteInfo> sites;
    private static final String TAG=SiteAutoAdapter.class.getSimpleName();
    private BaseActivity activity;

    public SiteAutoAdapter(BaseActivity context, int layout, Cursor c,
                          String[] from, int[] to) {
        // FLAG_REGISTER_CONTENT_OBSERVER makes the adapter watch the cursor for content changes.
        super(context, layout, c, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        activity = context;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // The match is exact, not a prefix: typing "12" returns only rows whose siteCode is
        // exactly "12", so a partial code yields an empty cursor.
        Log.i(TAG,"runQueryOnBackgroundThread");
        //这个是model层
        DBExecutor mDbExecutor=((BaseActivity) activity).mDbExecutor;

        //直接用orm查询
        sites = mDbExecutor.executeQuery(SqlFactory.find(SiteInfo.class)
                .where(" siteCode=? ", new Object[]{constraint}));
        // The ORM result is only logged; the suggestions come from the cursor returned below.
        for (SiteInfo siteInfo : sites) {
            Log.i(TAG, siteInfo.toString());
        }
        String[] args= {constraint.toString()};
        //直接SQL查询
        Cursor cursor=mDbExecutor.getDBHelper().getDatabase().rawQuery("select * from siteinfo where  siteCode=?  ", args);
        return cursor;
    }
    @Override
    public CharSequence convertToString(Cursor cursor) {
        // The return value is the siteName column of the current row, and superiorSite is read
        // only for the log.
        Log.i(TAG, "sites.size():"+sites.size());
        String siteName=cursor.getString(cursor.getColumnIndex("siteName"));
        String superiorSite=cursor.getString(cursor.getColumnIndex("superiorSite"));
        Log.i(TAG, "查询结果@siteName:"+siteName+"=superiorSite:"+superiorSite);
        return siteName;
    }
}
