/*
 * Carries a downloaded pitch (mal) file through a Parcel as content, charset and format strings.
 * It is parcelled the same way as the lyric holder, with a fixed field order on both sides.
 */
package com.solnovik.heartfelt.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载的音准 (mal) 文件: 文件内容 (Base64), 字符集和格式.
 */
public class MALInfo implements Parcelable {
    public static final Parcelable.Creator<MALInfo> CREATOR = new MALInfoCreator();
    private String content;
    private String charset;
    private String fmt;

    public MALInfo() {
    }

    /**
     * Must read in the same order as writeToParcel. A mismatch gives no error, only swapped
     * values.
     */
    protected MALInfo(Parcel in) {
        content = in.readString();
        charset = in.readString();
        fmt = in.readString();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getFmt() {
        return fmt;
    }

    public void setFmt(String fmt) {
        this.fmt = fmt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(content);
        parcel.writeString(charset);
        parcel.writeString(fmt);
    }
}
