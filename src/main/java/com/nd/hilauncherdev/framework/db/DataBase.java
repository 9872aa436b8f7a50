/*
 * Opens the download database and runs the table-creation statement on every open. Callers then
 * query, run single statements or batches, and close the connection they got.
 */
package com.nd.hilauncherdev.framework.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoTable;

/**
 * 下载数据库：每次 getInstance 打开一个新连接（没有表时建表），用完由调用者 close。
 */
public class DataBase {

    public static final String DATABASE_NAME = "download.db";

    private final SQLiteDatabase db;

    protected DataBase(Context context) {
        db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        // Runs on each construction, so the statement must be safe to repeat.
        db.execSQL(DownloadInfoTable.CREATE_TABLE_SQL);
    }

    public static DataBase getInstance(Context context) {
        // A new connection per call; nothing is shared or cached.
        return new DataBase(context);
    }

    public Cursor query(String sql) {
        return db.rawQuery(sql, null);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    /** 依次执行多条 SQL；isUnion 为 true 时放在一个事务中，全部成功才提交 */
    public void execBatchSQL(String[] sqls, boolean isUnion) {
        if (isUnion)
            db.beginTransaction();
        try {
            for (String sql : sqls) {
                db.execSQL(sql);
            }
            if (isUnion)
                db.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful, as when a statement throws, endTransaction rolls
            // back every statement in the batch.
            if (isUnion)
                db.endTransaction();
        }
    }

    public void close() {
        db.close();
    }
}
