/*
 * Static helpers manage DOWNLOAD_TASK rows through the DBHelper singleton, keyed by a pair: the
 * TaskId column holds the song name and the ThreadNum column holds the thread id. add inserts
 * through the generated DAO, while isExists, update and deleteTask build parameterized SQL over
 * that same two-column key. delete runs the full cleanup: it calls SongInfoDB, deleteTask and
 * DownloadThreadInfoDB, then removes the "<songName>.temp" file in the temp directory. Most
 * methods print exceptions and report failure as false instead of throwing.
 */
package com.solnovik.heartfelt.db.util;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.db.DBHelper;
import com.solnovik.heartfelt.db.dao.DownloadTaskDao;
import com.solnovik.heartfelt.entity.DownloadTask;
import com.solnovik.heartfelt.utils.PathUtils;

import java.io.File;

public class DownloadTaskDB {
    /**
     * Any exception from the DAO insert is printed and turns into a false result.
     */
    public static boolean add(Context context, DownloadTask downloadTask) {
        try {
            DBHelper.getInstance(context).getDaoSession().getDownloadTaskDao().insert(downloadTask);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removes every trace of a download for songName/threadId: the matching AUDIO_INFO download
     * row (with its action sent), then the task row and thread info when the task row exists, and
     * finally the temp file. Only android.database.SQLException is caught here, so other runtime
     * exceptions reach the caller.
     */
    public static void delete(Context context, String songName, int threadId) {
        String availableFile;
        try {
            if (SongInfoDB.isDownloadAudioExists(context, songName)) {
                SongInfoDB.deleteDownloadAudio(context, songName, true);
            }
            if (isExists(context, songName, threadId)) {
                deleteTask(context, songName, threadId);
                DownloadThreadInfoDB.delete(context, songName, threadId);
                // PathUtils resolves the name songName + ".temp" inside the temp directory, e.g.
                // "Song" becomes "Song.temp".
                availableFile = PathUtils.getAvailableFilePath(context, PathConstants.tempDir, songName + ".temp");
                File file = new File(availableFile);
                if (file.exists()) {
                    file.delete();
                }
            } else {
                // The temp file is removed in this branch too, so a leftover partial file goes
                // even when no task row exists.
                availableFile = PathUtils.getAvailableFilePath(context, PathConstants.tempDir, songName + ".temp");
                File file = new File(availableFile);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from delete, after isExists has found a row. The thread id is bound as a string,
     * e.g. ("Song", 2) binds {"Song", "2"} to TaskId and ThreadNum.
     */
    private static boolean deleteTask(Context context, String songName, int threadId) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("DELETE FROM ").append("DOWNLOAD_TASK");
            sb.append(" where ").append(DownloadTaskDao.Properties.TaskId.columnName).append("=?");
            sb.append(" and ").append(DownloadTaskDao.Properties.ThreadNum.columnName).append("=?");
            DBHelper.getInstance(context).getWritableDatabase().execSQL(sb.toString(), new String[]{songName, threadId + ""});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true when at least one row matches both columns, since a single moveToNext is
     * enough. A query error is printed and also yields false, so it looks the same as an absent
     * row. The finally block closes the cursor on every path, including the early return.
     */
    public static boolean isExists(Context context, String songName, int threadId) {
        Cursor cursor = null;
        try {
            String[] strArr = new String[]{songName, threadId + ""};
            StringBuilder sb = new StringBuilder();
            sb.append("select * from ").append("DOWNLOAD_TASK").append(" WHERE ").append(DownloadTaskDao.Properties.TaskId.columnName).append("=? and  ").append(DownloadTaskDao.Properties.ThreadNum.columnName).append("=?");
            cursor = DBHelper.getInstance(context).getWritableDatabase().rawQuery(sb.toString(), strArr);
            if (cursor.moveToNext()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Arguments follow the placeholder order SET, TaskId, ThreadNum, e.g. update(ctx, "Song", 1,
     * 3) binds {"3", "Song", "1"}. execSQL reports no row count, so true only means the statement
     * ran, not that a row changed.
     */
    public static boolean update(Context context, String songName, int threadId, int state) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("UPDATE ").append("DOWNLOAD_TASK");
            sb.append(" SET ").append(DownloadTaskDao.Properties.Status.columnName).append(" =?");
            sb.append(" where ").append(DownloadTaskDao.Properties.TaskId.columnName).append("=?");
            sb.append(" and ").append(DownloadTaskDao.Properties.ThreadNum.columnName).append("=?");
            DBHelper.getInstance(context).getWritableDatabase().execSQL(sb.toString(), new String[]{state + "", songName, threadId + ""});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
