/*
 * Singleton SQLiteOpenHelper for one database file at version 1. onCreate builds the dao tables
 * and then the thread-progress table, and onUpgrade simply runs onCreate again. getDaoSession
 * builds one DaoSession on the writable database the first time and returns that same object
 * afterwards.
 */
package com.solnovik.heartfelt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solnovik.heartfelt.db.dao.DaoSession;
import com.solnovik.heartfelt.db.util.DownloadThreadInfoDB;

/**
 * 应用的本地数据库 (单例): 下载的歌曲 AUDIO_INFO, 下载任务 DOWNLOAD_TASK, 分段下载进度 DOWNLOAD_THREAD_INFO.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "heartfelt.db";
    private static final int DB_VERSION = 1;

    /**
     * volatile is needed for the double-checked lock below, so other threads never see a
     * half-built instance.
     */
    private static volatile DBHelper instance;
    private DaoSession daoSession;

    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    // Keeps the application context where one exists, so the singleton does not
                    // hold on to an activity.
                    instance = new DBHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DaoSession.createAllTables(db);
        DownloadThreadInfoDB.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 只有一个版本; 缺少的表补上
        onCreate(db);
    }

    /**
     * synchronized so two threads on a first call share one session. getWritableDatabase may open
     * the file and run onCreate here.
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = new DaoSession(getWritableDatabase());
        }
        return daoSession;
    }
}
