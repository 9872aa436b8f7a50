/*
 * Builds the SQL strings for the download_info table: its CREATE statement, a SELECT of every row
 * or of one id, an INSERT OR REPLACE, a full UPDATE, a DELETE, and UPDATEs of only the state or
 * only the extra column. Every statement that targets one record gets its WHERE clause from
 * where(), which matches on identification. Every text value goes through text(), which escapes it
 * or writes NULL. fileType and state are ints written in directly.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.database.DatabaseUtils;

/**
 * 下载信息表：列序号与查询语句的列顺序一致；文本值经 DatabaseUtils.sqlEscapeString 转义后写入 SQL。
 */
public class DownloadInfoTable {

    public static final String TABLE_NAME = "download_info";

    /**
     * Indices into a row read by getQueryAllSql or getQuerySql; each equals the position of its
     * name in COLUMNS, so the two must be reordered together.
     */
    public static final int COLUMN_IDENTIFICATION = 0;
    public static final int COLUMN_FILE_TYPE = 1;
    public static final int COLUMN_URL = 2;
    public static final int COLUMN_TITLE = 3;
    public static final int COLUMN_SAVE_PATH = 4;
    public static final int COLUMN_ICON_PATH = 5;
    public static final int COLUMN_TOTAL_SIZE = 6;
    public static final int COLUMN_DOWNLOAD_SIZE = 7;
    public static final int COLUMN_STATE = 8;
    public static final int COLUMN_EXTRA = 9;

    /**
     * Shared by the SELECT and the INSERT, so both use the one column order that the index
     * constants follow.
     */
    private static final String COLUMNS = "identification, file_type, url, title, save_path, icon_path, "
            + "total_size, download_size, state, extra";

    /**
     * identification is the PRIMARY KEY, which is what lets getInsertSql replace an existing
     * record with the same id; total_size and download_size are kept as TEXT.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (identification TEXT PRIMARY KEY, file_type INTEGER, url TEXT, title TEXT, save_path TEXT, "
            + "icon_path TEXT, total_size TEXT, download_size TEXT, state INTEGER, extra TEXT)";

    public static String getQueryAllSql() {
        return "SELECT " + COLUMNS + " FROM " + TABLE_NAME;
    }

    public static String getQuerySql(BaseDownloadInfo info) {
        // Adds the id filter; the primary key means at most one row matches.
        return getQueryAllSql() + where(info);
    }

    /** 已存在的记录被整条替换 */
    public static String getInsertSql(BaseDownloadInfo info) {
        // Values go in COLUMNS order; the ints fileType and state are written unquoted and the
        // strings through text().
        return "INSERT OR REPLACE INTO " + TABLE_NAME + " (" + COLUMNS + ") VALUES (" + text(info.identification)
                + ", " + info.fileType + ", " + text(info.url) + ", " + text(info.title) + ", "
                + text(info.getSavePath()) + ", " + text(info.iconPath) + ", " + text(info.totalSize) + ", "
                + text(info.downloadSize) + ", " + info.state + ", " + text(info.extra) + ")";
    }

    public static String getUpdateSql(BaseDownloadInfo info) {
        // Sets every column except identification, which stays the key used in the WHERE clause.
        return "UPDATE " + TABLE_NAME + " SET file_type = " + info.fileType + ", url = " + text(info.url)
                + ", title = " + text(info.title) + ", save_path = " + text(info.getSavePath())
                + ", icon_path = " + text(info.iconPath) + ", total_size = " + text(info.totalSize)
                + ", download_size = " + text(info.downloadSize) + ", state = " + info.state
                + ", extra = " + text(info.extra) + where(info);
    }

    public static String getDeleteSql(BaseDownloadInfo info) {
        return "DELETE FROM " + TABLE_NAME + where(info);
    }

    public static String getUpdateStateSql(BaseDownloadInfo info) {
        // Changes only state and leaves the other columns as stored.
        return "UPDATE " + TABLE_NAME + " SET state = " + info.state + where(info);
    }

    public static String getUpdateExtraSql(BaseDownloadInfo info) {
        // Changes only extra; a null extra is stored as SQL NULL.
        return "UPDATE " + TABLE_NAME + " SET extra = " + text(info.extra) + where(info);
    }

    private static String where(BaseDownloadInfo info) {
        // With a null id, text() gives NULL, and "identification = NULL" is never true in SQL, so
        // the statement matches no row.
        return " WHERE identification = " + text(info.identification);
    }

    private static String text(String value) {
        // Null becomes unquoted NULL; any other value is quoted by sqlEscapeString, e.g. a'b
        // becomes 'a''b'.
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }
}
