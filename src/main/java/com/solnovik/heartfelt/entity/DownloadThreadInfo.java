/*
 * Holds a task id with a start position, an end position and a downloaded count, and flattens them
 * to a Parcel as one string followed by three ints. The Parcel constructor reads them back in that
 * same order, so both must change together.
 */
package com.solnovik.heartfelt.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadThreadInfo implements Parcelable {
    public static final Parcelable.Creator<DownloadThreadInfo> CREATOR = new DownloadThreadInfoCreator();
    private String taskId;
    private int downloaded;
    private int startPos;
    private int endPos;

    public int getEndPos() {
        return endPos;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    public int getDownloaded() {
        return downloaded;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Sets nothing, so the id starts null and each count starts at zero until the setters run.
     */
    public DownloadThreadInfo(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(taskId);
        parcel.writeInt(downloaded);
        parcel.writeInt(startPos);
        parcel.writeInt(endPos);
    }

    protected DownloadThreadInfo(Parcel in) {
        taskId=in.readString();
        downloaded=in.readInt();
        startPos=in.readInt();
        endPos=in.readInt();
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getStartPos() {
        return startPos;
    }
}
