/*
 * Opens the app's SQLite database through SQLiteOpenHelper and brings its schema in line with the
 * entity classes listed in classTables. Schema work happens only on a version upgrade:
 * AddColumnToTable asks getAllTables for a fresh Table description of each class via TableFactory.
 * It then creates any table that is missing, and for existing tables adds each mapped column not
 * yet present. getDatabase gives callers a writable handle, or null on failure, and
 * getDatabasePath returns the file path resolved at construction.
 */
package com.bralaren.pinanda.dbframe.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bralaren.pinanda.dbframe.exception.DbException;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.table.Column;
import com.bralaren.pinanda.dbframe.table.Table;
import com.bralaren.pinanda.dbframe.table.TableFactory;
import com.bralaren.pinanda.entity.AcceptManMessageEntity;
import com.bralaren.pinanda.entity.BaozhaungType;
import com.bralaren.pinanda.entity.BigDaojian;
import com.bralaren.pinanda.entity.Customer;
import com.bralaren.pinanda.entity.CustomerDisp;
import com.bralaren.pinanda.entity.DaoPaijian;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.Employee;
import com.bralaren.pinanda.entity.ErrDaojian;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.Goodtype;
import com.bralaren.pinanda.entity.Liucangjian;
import com.bralaren.pinanda.entity.Paijian;
import com.bralaren.pinanda.entity.PrintBlockChildEntity;
import com.bralaren.pinanda.entity.PrintBlockEntity;
import com.bralaren.pinanda.entity.PrintEntity;
import com.bralaren.pinanda.entity.PrintPreviewListEntity;
import com.bralaren.pinanda.entity.ProblemType;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.ReceivablesEntity;
import com.bralaren.pinanda.entity.ScanControlBean;
import com.bralaren.pinanda.entity.SendManMessageEntity;
import com.bralaren.pinanda.entity.ShiftClass;
import com.bralaren.pinanda.entity.Shoujian;
import com.bralaren.pinanda.entity.SignImageBean;
import com.bralaren.pinanda.entity.SiteInfo;
import com.bralaren.pinanda.entity.TabSendScanNextSiteEntity;
import com.bralaren.pinanda.entity.TaobaoOrder;
import com.bralaren.pinanda.entity.TempSave;
import com.bralaren.pinanda.entity.ThreeKgDaojian;
import com.bralaren.pinanda.entity.TruckManageBean;
import com.bralaren.pinanda.entity.TuiJianEntity;
import com.bralaren.pinanda.entity.TuiJianScanEntity;
import com.bralaren.pinanda.entity.UploadError;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.entity.WeightFaJian;
import com.bralaren.pinanda.entity.WeixinCity;
import com.bralaren.pinanda.entity.WenTijian;

import java.util.HashMap;
import java.util.Map;

public class NameDBHelper extends SQLiteOpenHelper implements DBHelper {

    /**
     * Absolute file path of the database, resolved once from the Context and returned unchanged by
     * getDatabasePath.
     */
    private String path;

    /**
     * Entity classes whose tables are created or extended on upgrade; the field is public, static
     * and non-final, so whatever it holds when getAllTables runs decides which tables are managed.
     */
    public static Class<?>[] classTables = new Class<?>[]{
            Daojian.class,
            Destination.class,
            Employee.class,
            Fajian.class,
            Liucangjian.class,
            Paijian.class,
            ProblemType.class,
            Qianshoujian.class,
            ShiftClass.class,
            Shoujian.class,
            SiteInfo.class,
            UploadError.class,
            User.class,
            WenTijian.class,
            DaoPaijian.class,
            SendManMessageEntity.class,
            AcceptManMessageEntity.class,
            TempSave.class,
            PrintEntity.class,
            BaozhaungType.class,
            Customer.class,
            CustomerDisp.class,
            Goodtype.class,
            PrintBlockChildEntity.class,
            PrintBlockEntity.class,
            PrintPreviewListEntity.class,
            TaobaoOrder.class,
            TuiJianEntity.class,
            ReceivablesEntity.class,
            WeixinCity.class,
            SignImageBean.class,
            WeightFaJian.class,
            ScanControlBean.class,
            TabSendScanNextSiteEntity.class,
            TuiJianScanEntity.class,
            TruckManageBean.class,
            ThreeKgDaojian.class,
            BigDaojian.class,
            ErrDaojian.class
    };


    public NameDBHelper(Context context, String name, int version) {
        // A null cursor factory selects the default; when the given version is higher than the
        // stored one, opening the database triggers onUpgrade.
        super(context, name, null, version);
        // Resolves the name inside the app's databases directory; the file need not exist yet.
        this.path = context.getDatabasePath(name).getPath();
    }

    @Override
    public SQLiteDatabase getDatabase() {
        SQLiteDatabase db = null;
        try {
            // The first call may create or open the file and run onCreate or onUpgrade; any
            // exception is printed and swallowed, so callers must handle a null result.
            db = this.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // AddColumnToTable catches its own exceptions, so an error skips the remaining tables
        // without failing the upgrade, and its returned flag is ignored here.
        AddColumnToTable(db);
    }

    @Override
    public String getDatabasePath() {
        return path;
    }

    /**
     * 判断字段是否存在
     */
    private boolean isColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        boolean isColumnExists = false;
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows but still exposes the table's column names, which is all
            // getColumnIndex needs.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
                isColumnExists = true;
            }
        } catch (Exception e) {
            // 查询失败时视为字段不存在
        } finally {
            // Closing in finally releases the cursor even when the query or the lookup throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return isColumnExists;
    }

    /**
     * 【为原表增加表字段】
     */
    public boolean AddColumnToTable(SQLiteDatabase db) {
        try {
            // The table descriptions are rebuilt from classTables on every call and iterated in
            // HashMap order, not array order.
            Map<Class<?>, Table> tables = getAllTables();
            for (Map.Entry<Class<?>, Table> table : tables.entrySet()) {
                Map<String, Column> columns = table.getValue().getColumns();
                if (!this.tableIsExist(db, table.getValue())) {
                    // A newly created table gets its full schema from SqlFactory, so no columns
                    // are added to it afterwards.
                    db.execSQL(SqlFactory.createTable(table.getValue()));
                } else {
                    for (Map.Entry<String, Column> column : columns.entrySet()) {
                        String tableName = table.getValue().getTableName();
                        String columnName = column.getKey();
                        //如果某字段不存在时才执行
                        if (!isColumnExists(db, tableName, columnName)) {
                            // Every added column is typed Char(200), whatever the field's
                            // converter declares; existing rows hold NULL in it, and columns no
                            // longer mapped are left in place. For a new field mapped to remark,
                            // this runs "ALTER TABLE <table> add COLUMN remark Char(200)".
                            String sql = "ALTER TABLE " + tableName + " add COLUMN " + columnName + " Char(200)";
                            db.execSQL(sql);
                        }
                    }
                }
            }

            // True only when every table and column step ran; statements run before a failure stay
            // applied.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false when the database is closed or the existence query fails.
     */
    private boolean tableIsExist(SQLiteDatabase db, Table table) throws DbException {
        boolean result = false;
        if (db.isOpen()) {
            String sql = SqlFactory.checkTableExist(table.getTableName());
            try {
                Cursor cursor = db.rawQuery(sql, null);
                // The first column of the query's first row is read as a count, and any value
                // above zero means the table exists.
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        result = true;
                    }
                }
                cursor.close();
            } catch (Exception e) {
                // 查询失败时视为表不存在
            }
        }
        return result;
    }

    /**
     * 读取所有表
     *
     * @return 返回包含所有表的map
     */
    public synchronized static Map<Class<?>, Table> getAllTables() {
        // Builds a new map on each call; a class listed twice in classTables simply overwrites its
        // own entry.
        Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();
        for (int i = 0; i < classTables.length; i++) {
            Table table = TableFactory.createTable(classTables[i]);
            tables.put(classTables[i], table);
        }
        return tables;
    }
}
