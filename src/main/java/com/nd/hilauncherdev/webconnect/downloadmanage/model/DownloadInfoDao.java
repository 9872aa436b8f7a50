/*
 * Stores and reads download task records through a DataBase whose class name is set at runtime and
 * obtained through that class's getInstance(Context) method. Each public operation gets that
 * instance, runs SQL built by DownloadInfoTable, and closes the instance and any cursor in a
 * finally block. Loading turns rows into BaseDownloadInfo objects, passes finished tasks to a
 * cleaner or handler instead of returning them, and getAllDownloadInfoMap merges the remaining
 * rows under the running and waiting queues, keyed by getKey. Failures are printed and come back
 * as false, 0 or an empty result rather than as exceptions.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.framework.db.DataBase;
import com.nd.hilauncherdev.framework.download.DownloadQueue;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInfoDao {

    /**
     * Looks up DownloadServerService.databaseClassName by reflection and invokes its
     * getInstance(Context); the method must be static, since the class object is passed where an
     * instance would go. Returns null when the name is empty or when lookup, invocation or the
     * cast fails.
     */
    private static DataBase getDbInstance(Context context) {
        DataBase instance = null;

        try {
            if (!StringUtils.isEmpty(DownloadServerService.databaseClassName)) {
                Class<?> databaseClass = Class
                        .forName(DownloadServerService.databaseClassName);

                // getDeclaredMethod finds only a method declared on that class itself, not one it
                // inherits.
                Method getInstanceMethod = databaseClass.getDeclaredMethod("getInstance",
                        new Class[] { Context.class });

                instance = (DataBase) getInstanceMethod.invoke(databaseClass,
                        new Object[] { context });
            }
        } catch (Exception ex) {
            instance = null;
            ex.printStackTrace();
        }
        return instance;
    }

    /**
     * 加载所有的下载信息
     */
    public static ArrayList loadAllDownloadInfos(Context context) {
        // Only unfinished tasks are returned; finished rows are handled inside the loop, so
        // calling this also runs that cleanup.
        ArrayList downloadinfolist = new ArrayList();
        Cursor c = null;
        DataBase conn = null;
        try {
            String sql = DownloadInfoTable.getQueryAllSql();
            conn = getDbInstance(context); // 获取下载数据库实例
            // If getDbInstance returned null, this call throws and the catch below ends with an
            // empty list.
            c = conn.query(sql);
            if (c != null) {
                for (boolean isnext = c.moveToFirst(); isnext; isnext = c
                        .moveToNext()) {
                    String downloadpath = c.getString(DownloadInfoTable.COLUMN_SAVE_PATH);
                    // The stored path is split at its last slash: "/sdcard/dl/app.apk" gives
                    // savePath "/sdcard/dl/", keeping the trailing slash, and appname "app.apk". A
                    // path with no slash gives splitpos -1, so savePath is "" and appname is the
                    // whole string.
                    int splitpos = downloadpath.lastIndexOf("/");
                    String savePath = downloadpath.substring(0, splitpos + 1);
                    String appname = downloadpath.substring(splitpos + 1);
                    BaseDownloadInfo di = new BaseDownloadInfo(
                            c.getString(DownloadInfoTable.COLUMN_IDENTIFICATION),
                            c.getInt(DownloadInfoTable.COLUMN_FILE_TYPE),
                            c.getString(DownloadInfoTable.COLUMN_URL),
                            c.getString(DownloadInfoTable.COLUMN_TITLE), savePath,
                            appname, c.getString(DownloadInfoTable.COLUMN_ICON_PATH));
                    di.setContext(context); // 加载数据库后，设置context
                    di.totalSize = c.getString(DownloadInfoTable.COLUMN_TOTAL_SIZE);
                    di.downloadSize = c.getString(DownloadInfoTable.COLUMN_DOWNLOAD_SIZE);
                    di.state = c.getInt(DownloadInfoTable.COLUMN_STATE);
                    di.extra = c.getString(DownloadInfoTable.COLUMN_EXTRA);
                    di.parseExtra();
                    di.reloadFileSize(); // 重新加载文件大小
                    // 已结束的任务不加入下载列表
                    if (di.isFinished()) {
                        if (di.isFileLost()) {
                            FinishedTaskCleaner.clean(di);
                        } else {
                            FinishedTaskHandler.handle(di);
                        }
                    } else {
                        downloadinfolist.add(di);
                    }
                }
            }
        } catch (Exception ex) {
            // A failure partway through keeps the tasks already added, and they are still
            // returned.
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
        return downloadinfolist;
    }

    /**
     * 插入下载信息
     */
    public static boolean insertDownloadInfo(Context context, BaseDownloadInfo downloadinfo) {
        return executeSqlStatements(context, false, DownloadInfoTable.getInsertSql(downloadinfo));
    }

    /**
     * 批量插入下载信息
     */
    public static boolean insertDownloadInfos(Context context, ArrayList infolist) {
        // One INSERT is built per element, in list order, and every element must be a
        // BaseDownloadInfo or the cast throws. An empty list returns false without touching the
        // database. A one-element list reaches execSQL rather than the batch path, because
        // executeSqlStatements checks the statement count.
        boolean ret = false;
        if (infolist.size() > 0) {
            String[] statements = new String[infolist.size()];
            int pos = 0;
            for (Iterator it = infolist.iterator(); it.hasNext(); ) {
                BaseDownloadInfo downloadInfo = (BaseDownloadInfo) it.next();
                statements[pos++] = DownloadInfoTable
                        .getInsertSql(downloadInfo);
            }
            ret = executeSqlStatements(context, false, statements);
        }
        return ret;
    }

    /**
     * 更新下载信息
     */
    public static boolean updateDownloadInfo(Context context, BaseDownloadInfo downloadinfo) {
        return executeSqlStatements(context, false, DownloadInfoTable.getUpdateSql(downloadinfo));
    }

    /**
     * 删除当前下载信息
     */
    public static boolean deleteDownloadInfo(Context context, BaseDownloadInfo downloadinfo) {
        return executeSqlStatements(context, false, DownloadInfoTable.getDeleteSql(downloadinfo));
    }

    /**
     * 批量SQL执行方法
     */
    private static boolean executeSqlStatements(Context context,
                                                boolean isunion, String... sqls) {
        // Returns true only when no exception was thrown. One statement goes to execSQL; two or
        // more go to execBatchSQL, with isunion passed unchanged. A null or empty array returns
        // false at once, and a null instance from getDbInstance makes the call throw, which is
        // reported as false.
        if (sqls == null || sqls.length < 1)
            return false;
        DataBase newDB = null;
        try {
            newDB = getDbInstance(context);
            if (sqls.length == 1) {
                newDB.execSQL(sqls[0]);
            } else {
                newDB.execBatchSQL(sqls, isunion);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (newDB != null)
                newDB.close();
        }
        return true;
    }

    /**
     * 获得下载任务对应的多个集合
     */
    public static Map getAllDownloadInfoMap(Context context) {
        // Sources are merged by precedence: running tasks first, then waiting tasks, then database
        // rows, and each later source only fills keys that are not yet present. For example, a key
        // found in both the waiting list and the database maps to the waiting-list object.
        // ConcurrentHashMap rejects null keys and values, so every task needs a non-null getKey.
        Map infoMap = new ConcurrentHashMap();
        for (Iterator it = DownloadQueue.getRunningList().iterator(); it.hasNext(); ) {
            BaseDownloadInfo downloadinfo = (BaseDownloadInfo) it.next();
            infoMap.put(downloadinfo.getKey(), downloadinfo);
        }

        for (Iterator it = DownloadQueue.getWaitingList().iterator(); it.hasNext(); ) {
            BaseDownloadInfo downloadinfo = (BaseDownloadInfo) it.next();
            String key = downloadinfo.getKey();
            if (!infoMap.containsKey(key)) {
                infoMap.put(downloadinfo.getKey(), downloadinfo);
            }
        }

        // loadAllDownloadInfos also processes finished rows, so each call here can trigger the
        // cleaner or the handler.
        ArrayList infolist = loadAllDownloadInfos(context);
        ArrayList dblist = new ArrayList();
        for (Iterator it = infolist.iterator(); it.hasNext(); ) {
            BaseDownloadInfo downloadinfo = (BaseDownloadInfo) it.next();
            String key = downloadinfo.getKey();
            if (!infoMap.containsKey(key)) {
                infoMap.put(downloadinfo.getKey(), downloadinfo);
            }
        }

        if (dblist.size() > 0) {
            insertDownloadInfos(context, dblist);
        }

        return infoMap;
    }

    /**
     * 数据库中是否存在当前下载信息
     */
    public static boolean isDownloadInfoExists(Context context, BaseDownloadInfo downloadinfo) {
        Cursor c = null;
        DataBase conn = null;
        // Existence means the query matched at least one row; a failure, including a null
        // instance, leaves the result false.
        boolean isexists = false;
        try {
            conn = getDbInstance(context); // 获取下载数据库实例
            String sql = DownloadInfoTable.getQuerySql(downloadinfo);
            c = conn.query(sql);
            if (c != null) {
                if (c.getCount() > 0)
                    isexists = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
        return isexists;
    }

    /**
     * 获得数据库中当前下载任务的状态。
     */
    public static int getDownloadStatus(Context context, BaseDownloadInfo downloadinfo) {
        // The value 0 is returned for a null info, no matching row or any failure, as well as for
        // a stored state of 0.
        int status = 0;
        if (downloadinfo != null) {
            Cursor c = null;
            DataBase conn = null;
            try {
                conn = getDbInstance(context); // 获取下载数据库实例
                String sql = DownloadInfoTable.getQuerySql(downloadinfo);
                c = conn.query(sql);
                if (c != null) {
                    // Only the first matching row's state is read.
                    if (c.moveToFirst()) {
                        status = c.getInt(DownloadInfoTable.COLUMN_STATE);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
                if (conn != null) {
                    conn.close();
                }
            }
        }
        return status;
    }

    /**
     * 更新当前下载任务状态
     */
    public static boolean updateDownloadState(Context context, BaseDownloadInfo downloadinfo) {
        return executeSqlStatements(context, false, DownloadInfoTable.getUpdateStateSql(downloadinfo));
    }

    /**
     * 更新下载附加信息
     */
    public static boolean updateDownloadExtra(Context context, BaseDownloadInfo downloadinfo) {
        return executeSqlStatements(context, false, DownloadInfoTable.getUpdateExtraSql(downloadinfo));
    }

}
