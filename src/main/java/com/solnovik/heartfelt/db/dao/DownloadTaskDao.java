/*
 * Schema and insert for DOWNLOAD_TASK. The column constants name the columns, createTable runs
 * CREATE TABLE IF NOT EXISTS, and insert writes one DownloadTask and stores the generated row id
 * back into it. The constructor is package-private, so the dao comes from DaoSession.
 */
package com.solnovik.heartfelt.db.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.solnovik.heartfelt.entity.DownloadTask;

/**
 * DOWNLOAD_TASK 表: 下载任务, 一行由 TaskId 和 ThreadNum 标识.
 */
public class DownloadTaskDao {
    public static final String TABLENAME = "DOWNLOAD_TASK";

    public static class Properties {
        /**
         * RowId is the SQLite _id key. Id is a separate TEXT column copied from
         * DownloadTask.getId.
         */
        public static final Property RowId = new Property(0, "rowId", "_id");
        public static final Property Id = new Property(1, "id", "ID");
        public static final Property TaskId = new Property(2, "taskId", "TASK_ID");
        public static final Property ThreadNum = new Property(3, "threadNum", "THREAD_NUM");
        public static final Property Url = new Property(4, "url", "URL");
        public static final Property Hash = new Property(5, "hash", "HASH");
        public static final Property FilePath = new Property(6, "filePath", "FILE_PATH");
        public static final Property SavePath = new Property(7, "savePath", "SAVE_PATH");
        public static final Property TempFilePath = new Property(8, "tempFilePath", "TEMP_FILE_PATH");
        public static final Property FileSize = new Property(9, "fileSize", "FILE_SIZE");
        public static final Property Status = new Property(10, "status", "STATUS");
    }

    static void createTable(SQLiteDatabase db) {
        // No unique constraint covers TASK_ID and THREAD_NUM, so the pair stays unique only if
        // callers avoid inserting it twice.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"ID\" TEXT,"
                + "\"TASK_ID\" TEXT,"
                + "\"THREAD_NUM\" INTEGER NOT NULL,"
                + "\"URL\" TEXT,"
                + "\"HASH\" TEXT,"
                + "\"FILE_PATH\" TEXT,"
                + "\"SAVE_PATH\" TEXT,"
                + "\"TEMP_FILE_PATH\" TEXT,"
                + "\"FILE_SIZE\" INTEGER NOT NULL,"
                + "\"STATUS\" INTEGER NOT NULL);");
    }

    private final SQLiteDatabase db;

    DownloadTaskDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 插入一行并把行号写回 task, 返回行号 (失败抛出 SQLException).
     */
    public long insert(DownloadTask task) {
        ContentValues values = new ContentValues();
        // rowId is not written, so every call makes a new row. Inserting an already saved task
        // adds a second row and replaces the task's rowId.
        values.put(Properties.Id.columnName, task.getId());
        values.put(Properties.TaskId.columnName, task.getTaskId());
        values.put(Properties.ThreadNum.columnName, task.getThreadNum());
        values.put(Properties.Url.columnName, task.getUrl());
        values.put(Properties.Hash.columnName, task.getHash());
        values.put(Properties.FilePath.columnName, task.getFilePath());
        values.put(Properties.SavePath.columnName, task.getSavePath());
        values.put(Properties.TempFilePath.columnName, task.getTempFilePath());
        values.put(Properties.FileSize.columnName, task.getFileSize());
        values.put(Properties.Status.columnName, task.getStatus());
        // If insertOrThrow throws, setRowId is skipped and the task keeps its old rowId.
        long rowId = db.insertOrThrow(TABLENAME, null, values);
        task.setRowId(rowId);
        return rowId;
    }
}
