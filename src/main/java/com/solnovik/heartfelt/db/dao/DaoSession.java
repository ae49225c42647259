/*
 * Builds one AudioInfoDao and one DownloadTaskDao on the same SQLiteDatabase, and the getters
 * return those same objects for the life of the session. The static createAllTables is what
 * DBHelper.onCreate calls to create both tables.
 */
package com.solnovik.heartfelt.db.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * 一个数据库上的各表的 dao.
 */
public class DaoSession {
    private final AudioInfoDao audioInfoDao;
    private final DownloadTaskDao downloadTaskDao;

    public DaoSession(SQLiteDatabase db) {
        audioInfoDao = new AudioInfoDao(db);
        downloadTaskDao = new DownloadTaskDao(db);
    }

    /**
     * 建立 dao 管理的所有表 (已存在的跳过).
     */
    public static void createAllTables(SQLiteDatabase db) {
        // The two tables do not refer to each other, so the order of creation does not matter.
        AudioInfoDao.createTable(db);
        DownloadTaskDao.createTable(db);
    }

    public AudioInfoDao getAudioInfoDao() {
        return audioInfoDao;
    }

    public DownloadTaskDao getDownloadTaskDao() {
        return downloadTaskDao;
    }
}
