/*
 * Keeps lists of file paths in the FILE_HISTORY table of SafeCenterDatabase, grouped by the
 * integer F_TYPE. Every method opens its own database instance and closes it in finally. Errors
 * are printed and swallowed, so callers get empty or partial results instead of exceptions. Paths
 * go into the SQL text through String.format after quote doubling.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FileHistoryDb {
	/**
	 * Returns a map with keys 1 to 5, each mapped to a list, even when the query fails. Rows of
	 * any other type, such as the 6 used by ApkScanner, are dropped.
	 */
	public static Map loadAllHistory(Context context) {
		List typeOnePaths = new ArrayList();
		List typeTwoPaths = new ArrayList();
		List typeThreePaths = new ArrayList();
		List typeFourPaths = new ArrayList();
		List typeFivePaths = new ArrayList();

		com.nd.hilauncherdev.myphone.safecenter.db.SafeCenterDatabase db = null;
		Cursor cursor = null;
		try {
			db = new com.nd.hilauncherdev.myphone.safecenter.db.SafeCenterDatabase(context);
			cursor = db.query("SELECT * FROM FILE_HISTORY");
			// If reading fails partway, the rows already read stay in the lists.
			while (cursor.moveToNext()) {
				int type = cursor.getInt(cursor
						.getColumnIndexOrThrow("F_TYPE"));
				String path = cursor.getString(cursor
						.getColumnIndexOrThrow("F_PATH"));

				switch (type) {
				case 1:
					typeOnePaths.add(path);
					break;
				case 2:
					typeTwoPaths.add(path);
					break;
				case 3:
					typeThreePaths.add(path);
					break;
				case 4:
					typeFourPaths.add(path);
					break;
				case 5:
					typeFivePaths.add(path);
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}

		Map historyMap = new HashMap();
		historyMap.put(Integer.valueOf(1), typeOnePaths);
		historyMap.put(Integer.valueOf(2), typeTwoPaths);
		historyMap.put(Integer.valueOf(3), typeThreePaths);
		historyMap.put(Integer.valueOf(4), typeFourPaths);
		historyMap.put(Integer.valueOf(5), typeFivePaths);
		return historyMap;
	}

	/**
	 * Never returns null. A failed query gives an empty list, and rows keep the order the query
	 * returns.
	 */
	public static List loadPathsByType(Context context, int fileType) {
		List paths = new ArrayList();

		com.nd.hilauncherdev.myphone.safecenter.db.SafeCenterDatabase db = null;
		Cursor cursor = null;
		try {
			db = new com.nd.hilauncherdev.myphone.safecenter.db.SafeCenterDatabase(context);
			// fileType is formatted with %d, so 4 gives "SELECT * FROM FILE_HISTORY WHERE
			// F_TYPE=4".
			cursor = db.query(String.format(
					"SELECT * FROM FILE_HISTORY WHERE F_TYPE=%d",
					new Object[] { Integer.valueOf(fileType) }));
			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor
						.getColumnIndexOrThrow("F_PATH"));
				paths.add(path);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return paths;
	}

	public static void deleteByType(Context context, int fileType) {
		com.nd.hilauncherdev.myphone.safecenter.db.SafeCenterDatabase db = null;
		try {
			db = new com.nd.hilauncherdev.myphone.safecenter.db.SafeCenterDatabase(context);
			db.execute(String.format(
					"DELETE FROM FILE_HISTORY WHERE F_TYPE = %d",
					new Object[] { Integer.valueOf(fileType) }));
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

    /**
     * Removes every row with exactly this path, whatever its type. A path containing it's is
     * matched as 'it''s'.
     */
    public static void deletePath(Context context, String path) {
        com.nd.hilauncherdev.myphone.safecenter.db.SafeCenterDatabase db = null;
        try {
            db = new com.nd.hilauncherdev.myphone.safecenter.db.SafeCenterDatabase(context);
            db.execute(String.format(
                    "DELETE FROM FILE_HISTORY WHERE F_PATH = '%s'",
                    new Object[] { escapeQuotes(path) }));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }
	
	/**
	 * Runs one INSERT per path on a single open database. An exception stops the remaining
	 * inserts, while rows already inserted stay. A null list also ends in the caught exception.
	 */
	public static void insertPaths(Context context, List paths, int fileType) {
		com.nd.hilauncherdev.myphone.safecenter.db.SafeCenterDatabase db = null;
		try {
			db = new com.nd.hilauncherdev.myphone.safecenter.db.SafeCenterDatabase(context);
			for (Iterator pathIterator = paths.iterator(); pathIterator.hasNext();) {
				String path = (String) pathIterator.next();
				db
						.execute(String
								.format(
										"INSERT INTO FILE_HISTORY(F_PATH,F_TYPE) VALUES('%s',%d)",
										new Object[] { escapeQuotes(path),
												Integer.valueOf(fileType) }));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

	// Doubles single quotes so a path can sit inside an SQL string literal
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
