package com.nd.hilauncherdev.myphone.safecenter.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The safe center's database, SafeCenter.db. FILE_HISTORY keeps the paths the cleaner found, by
 * kind (F_TYPE), so that a scan within half an hour can reuse them.
 */
public class SafeCenterDatabase extends SQLiteOpenHelper {

    public SafeCenterDatabase(Context context) {
        super(context, "SafeCenter.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Paths are not unique; the same F_PATH can be stored more than once, and F_TYPE tells
        // scan kinds apart.
        db.execSQL("CREATE TABLE FILE_HISTORY(_id INTEGER PRIMARY KEY AUTOINCREMENT, F_PATH TEXT, F_TYPE INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * sql runs as given with no bound arguments, so callers must build and quote any values
     * themselves.
     */
    public Cursor query(String sql) {
        return getReadableDatabase().rawQuery(sql, null);
    }

    public void execute(String sql) {
        getWritableDatabase().execSQL(sql);
    }
}
