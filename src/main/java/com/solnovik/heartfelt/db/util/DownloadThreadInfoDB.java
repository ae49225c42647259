/*
 * Creates DOWNLOAD_THREAD_INFO, which DBHelper.onCreate calls, and reads, writes and deletes rows
 * keyed by task id and thread id through the DBHelper singleton. Each method opens the writable
 * database itself, catches every exception and prints it, and reports failure as 0 or false
 * instead of throwing. update tries an UPDATE first and inserts only when no row matched, so
 * sequential calls keep one row per pair.
 */
package com.solnovik.heartfelt.db.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnovik.heartfelt.db.DBHelper;

/**
 * Static helpers over the DOWNLOAD_THREAD_INFO table: how many bytes each download (TASK_ID) has
 * done for a download type / thread (THREAD_ID).
 */
public class DownloadThreadInfoDB {
    static final String TABLE = "DOWNLOAD_THREAD_INFO";
    static final String TASK_ID = "TASK_ID";
    static final String THREAD_ID = "THREAD_ID";
    static final String START_POS = "START_POS";
    static final String END_POS = "END_POS";
    static final String DOWNLOADED = "DOWNLOADED";

    public static void createTable(SQLiteDatabase db) {
        // No unique index on TASK_ID and THREAD_ID; one row per pair holds only through update's
        // order of steps.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + TASK_ID + " TEXT,"
                + THREAD_ID + " INTEGER NOT NULL,"
                + START_POS + " INTEGER NOT NULL DEFAULT 0,"
                + END_POS + " INTEGER NOT NULL DEFAULT 0,"
                + DOWNLOADED + " INTEGER NOT NULL DEFAULT 0);");
    }

    /**
     * Bytes downloaded for the task and thread; 0 when there is no row or the query fails.
     */
    public static int getDownloadedSize(Context context, String taskId, int threadId) {
        Cursor cursor = null;
        try {
            // sum() always yields one row. With no match its value is NULL and getInt reads 0;
            // duplicate rows are added together.
            cursor = DBHelper.getInstance(context).getWritableDatabase().rawQuery(
                    "select sum(" + DOWNLOADED + ") from " + TABLE + " where " + TASK_ID + "=? and " + THREAD_ID + "=?",
                    new String[]{taskId, threadId + ""});
            if (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Stores the progress of one thread, replacing an earlier row of the same task and thread.
     */
    public static boolean update(Context context, String taskId, int threadId, int startPos, int endPos, int downloaded) {
        try {
            SQLiteDatabase db = DBHelper.getInstance(context).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(START_POS, startPos);
            values.put(END_POS, endPos);
            values.put(DOWNLOADED, downloaded);
            // Example: the first call for task "t1", thread 0 with downloaded 200 matches nothing
            // and inserts a row. A later call with downloaded 500 updates that row.
            int rows = db.update(TABLE, values, TASK_ID + "=? and " + THREAD_ID + "=?", new String[]{taskId, threadId + ""});
            if (rows == 0) {
                // The key columns go into the same values, so the new row carries both the
                // progress and its key.
                values.put(TASK_ID, taskId);
                values.put(THREAD_ID, threadId);
                db.insertOrThrow(TABLE, null, values);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true even when no row matched; only an exception gives false.
     */
    public static boolean delete(Context context, String taskId, int threadId) {
        try {
            DBHelper.getInstance(context).getWritableDatabase().delete(TABLE,
                    TASK_ID + "=? and " + THREAD_ID + "=?", new String[]{taskId, threadId + ""});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
