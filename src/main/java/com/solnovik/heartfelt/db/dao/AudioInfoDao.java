/*
 * Column constants, the CREATE TABLE statement and an insert for AUDIO_INFO, where one SongInfo
 * becomes one row. createTable and the constructor are package-private, so DaoSession is how the
 * table is created and the dao obtained. insert returns the new row id but does not write it back
 * to the SongInfo.
 */
package com.solnovik.heartfelt.db.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.solnovik.heartfelt.entity.SongInfo;

/**
 * AUDIO_INFO 表: 本地 (下载的) 歌曲. Type 对应 SongInfo 的 sourceType, 下载的歌曲为 1.
 */
public class AudioInfoDao {
    public static final String TABLENAME = "AUDIO_INFO";

    /**
     * Ordinals follow the column order of createTable, 0 to 17. insert keys its values by
     * columnName, so renaming a column means changing both the constant and the SQL.
     */
    public static class Properties {
        /**
         * insert never sets _id, so SQLite assigns it through AUTOINCREMENT.
         */
        public static final Property Id = new Property(0, "id", "_id");
        public static final Property Hash = new Property(1, "hash", "HASH");
        public static final Property Type = new Property(2, "type", "TYPE");
        public static final Property Status = new Property(3, "status", "STATUS");
        public static final Property CreateTime = new Property(4, "createTime", "CREATE_TIME");
        public static final Property SongId = new Property(5, "songId", "SONG_ID");
        public static final Property SongName = new Property(6, "songName", "SONG_NAME");
        public static final Property SingerId = new Property(7, "singerId", "SINGER_ID");
        public static final Property SingerName = new Property(8, "singerName", "SINGER_NAME");
        public static final Property ImageUrl = new Property(9, "imageUrl", "IMAGE_URL");
        public static final Property FilePath = new Property(10, "filePath", "FILE_PATH");
        public static final Property FileExt = new Property(11, "fileExt", "FILE_EXT");
        public static final Property FileSize = new Property(12, "fileSize", "FILE_SIZE");
        public static final Property DownloadUrl = new Property(13, "downloadUrl", "DOWNLOAD_URL");
        public static final Property LyrDownloadUrl = new Property(14, "lyrDownloadUrl", "LYR_DOWNLOAD_URL");
        public static final Property MalDownloadUrl = new Property(15, "malDownloadUrl", "MAL_DOWNLOAD_URL");
        public static final Property DurationText = new Property(16, "durationText", "DURATION_TEXT");
        public static final Property ModifiedTime = new Property(17, "modifiedTime", "MODIFIED_TIME");
    }

    static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets DBHelper.onUpgrade call this again safely. An existing table keeps
        // its old columns, though.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"HASH\" TEXT,"
                + "\"TYPE\" INTEGER NOT NULL,"
                + "\"STATUS\" INTEGER NOT NULL,"
                + "\"CREATE_TIME\" TEXT,"
                + "\"SONG_ID\" INTEGER NOT NULL,"
                + "\"SONG_NAME\" TEXT,"
                + "\"SINGER_ID\" TEXT,"
                + "\"SINGER_NAME\" TEXT,"
                + "\"IMAGE_URL\" TEXT,"
                + "\"FILE_PATH\" TEXT,"
                + "\"FILE_EXT\" TEXT,"
                + "\"FILE_SIZE\" INTEGER NOT NULL,"
                + "\"DOWNLOAD_URL\" TEXT,"
                + "\"LYR_DOWNLOAD_URL\" TEXT,"
                + "\"MAL_DOWNLOAD_URL\" TEXT,"
                + "\"DURATION_TEXT\" TEXT,"
                + "\"MODIFIED_TIME\" INTEGER NOT NULL);");
    }

    /**
     * The same handle is shared with the other dao in the DaoSession.
     */
    private final SQLiteDatabase db;

    AudioInfoDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 插入一行, 返回行号 (失败抛出 SQLException).
     */
    public long insert(SongInfo info) {
        // Column names come from Properties so they stay in step with the schema.
        ContentValues values = new ContentValues();
        values.put(Properties.Hash.columnName, info.getHash());
        // TYPE takes the song's sourceType; a SongInfo from HotMusicAdapter.toSongInfo would be
        // stored with TYPE 2.
        values.put(Properties.Type.columnName, info.getSourceType());
        values.put(Properties.Status.columnName, info.getStatus());
        values.put(Properties.CreateTime.columnName, info.getCreateTime());
        values.put(Properties.SongId.columnName, info.getSongId());
        values.put(Properties.SongName.columnName, info.getSongName());
        values.put(Properties.SingerId.columnName, info.getSingerId());
        values.put(Properties.SingerName.columnName, info.getSingerName());
        values.put(Properties.ImageUrl.columnName, info.getImageUrl());
        values.put(Properties.FilePath.columnName, info.getFilePath());
        values.put(Properties.FileExt.columnName, info.getFileExt());
        values.put(Properties.FileSize.columnName, info.getFileSize());
        values.put(Properties.DownloadUrl.columnName, info.getDownloadUrl());
        values.put(Properties.LyrDownloadUrl.columnName, info.getLyrDownloadUrl());
        values.put(Properties.MalDownloadUrl.columnName, info.getMalDownloadUrl());
        values.put(Properties.DurationText.columnName, info.getDurationText());
        values.put(Properties.ModifiedTime.columnName, info.getModifiedTime());
        // Only _id is unique, so inserting the same song twice adds two rows.
        return db.insertOrThrow(TABLENAME, null, values);
    }
}
