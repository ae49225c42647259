/*
 * Parcelable holder for one download task row, its SongInfo and a reference to its worker.
 * writeToParcel and the Parcel constructor must handle fields in the same order. rowId is written
 * as a presence byte followed by the long, so a null rowId survives. A copy rebuilt from a Parcel
 * has a null worker until setDownloadTaskThreadManager is called.
 */
package com.solnovik.heartfelt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnovik.heartfelt.logic.DownloadTaskWorker;

/**
 * 一个歌曲下载任务 (DOWNLOAD_TASK 表的一行): taskId + threadNum 标识一行, 文件先下到 tempFilePath,
 * 完成后复制到 savePath. status: 1 下载中, 2 完成, 4 暂停, 5 取消, 6 失败.
 * 执行它的 DownloadTaskWorker 不随 Parcel 传递.
 */
public class DownloadTask implements Parcelable {
    /**
     * Android finds this field by name when rebuilding a DownloadTask from a Parcel.
     */
    public static final Parcelable.Creator<DownloadTask> CREATOR = new DownloadTaskCreator();
    /**
     * Boxed so an unsaved task can be null; DownloadTaskDao.insert fills it in.
     */
    private Long rowId;
    private String id;
    private String taskId;
    private int threadNum;
    private String url;
    private String hash;
    private String filePath;
    private String savePath;
    private String tempFilePath;
    private long fileSize;
    private int status;
    private SongInfo songInfo;
    /**
     * transient affects only Java serialization. Leaving the worker out of the Parcel comes from
     * writeToParcel never writing it.
     */
    private transient DownloadTaskWorker downloadTaskThreadManager;

    public DownloadTask() {
    }

    protected DownloadTask(Parcel in) {
        // A byte of 0 means null. Any other value means a long follows, matching writeToParcel's 0
        // or 1.
        rowId = in.readByte() == 0 ? null : in.readLong();
        id = in.readString();
        taskId = in.readString();
        threadNum = in.readInt();
        url = in.readString();
        hash = in.readString();
        filePath = in.readString();
        savePath = in.readString();
        tempFilePath = in.readString();
        fileSize = in.readLong();
        status = in.readInt();
        // SongInfo's class loader is needed so the nested Parcelable class can be found.
        songInfo = in.readParcelable(SongInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Example: a null rowId writes only the byte 0; a rowId of 42 writes the byte 1 and then
        // 42.
        if (rowId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(rowId);
        }
        parcel.writeString(id);
        parcel.writeString(taskId);
        parcel.writeInt(threadNum);
        parcel.writeString(url);
        parcel.writeString(hash);
        parcel.writeString(filePath);
        parcel.writeString(savePath);
        parcel.writeString(tempFilePath);
        parcel.writeLong(fileSize);
        parcel.writeInt(status);
        // A null songInfo is written as null and read back as null.
        parcel.writeParcelable(songInfo, flags);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * 数据库里的行号, 未保存时为 null.
     */
    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getTempFilePath() {
        return tempFilePath;
    }

    public void setTempFilePath(String tempFilePath) {
        this.tempFilePath = tempFilePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /** 文件总大小(同 getFileSize) */
    public long getTotalSize() {
        return fileSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public SongInfo getSongInfo() {
        return songInfo;
    }

    public void setSongInfo(SongInfo songInfo) {
        this.songInfo = songInfo;
    }

    public DownloadTaskWorker getDownloadTaskThreadManager() {
        return downloadTaskThreadManager;
    }

    /**
     * Only changes this object; the database row is not touched.
     */
    public void setDownloadTaskThreadManager(DownloadTaskWorker downloadTaskThreadManager) {
        this.downloadTaskThreadManager = downloadTaskThreadManager;
    }
}
