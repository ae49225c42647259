/*
 * Carries one song's catalog data, download locations, file details and playback or recording
 * state between components as a Parcelable. Two instances are equal when their songId values
 * match, whatever their other fields hold, and hashCode folds the same id, so lists and hash sets
 * treat them as one song. The lyric and report getters derive their values from existing fields
 * instead of storing their own. writeToParcel and the Parcel constructor share one field order
 * that differs from the declaration order, and the selected flag is not part of it.
 */
package com.solnovik.heartfelt.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SongInfo implements Parcelable {
    /**
     * Fields with non-zero defaults (sourceType 2, position -1, score -1) keep them when the
     * Parcel constructor returns early on a null parcel, because field initializers run before its
     * body.
     */
    private int sourceType=2;
    private int status=0;
    private String imageUrl;
    private String singerId;
    private String songName;
    private String singerName;
    private String hash;
    private String fileExt;
    private long timestamp;
    private String fileSizeText;
    private String filePath;         //本地下载路径
    private long fileSize;
    private String durationText;
    private String createTime;
    private String downloadUrl;
    private String downloadUrl2;
    private String lyrDownloadUrl;
    private String malDownloadUrl;
    private int bitrate; //比特率
    private long songId;
    private int position = -1;
    private long startTime;
    private long lastPlayed;
    private long modifiedTime;
    private int quality; //歌曲音质
    private int channelCount;
    private String provinceDescribe;
    private String cityDescribe;
    /**
     * Selection state only. It is not parceled, so a copy rebuilt from a Parcel always comes back
     * unselected.
     */
    private boolean selected;
    /**
     * This is the creator Android uses to rebuild a SongInfo from a Parcel.
     */
    public static final Parcelable.Creator<SongInfo> CREATOR = new SongInfoCreator();

    public long getLastPlayed() {
        return lastPlayed;
    }
    public String getHash() {
        return hash;
    }

    public int getStatus() {
        return status;
    }

    public boolean getSelected(){
        return selected;
    }
    public void setSelected(boolean b){
        selected=b;
    }
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public SongInfo(){}

    /**
     * Because instanceof accepts subclasses, a subclass instance with the same songId also counts
     * as equal.
     */
    @Override
    public boolean equals(Object obj) {
        // The instanceof test also returns false for null.
        if (!(obj instanceof SongInfo)) {
            return false;
        }
        SongInfo songInfo=(SongInfo)obj;
        // Only songId is compared, so two songs that were never given an id both hold 0 and count
        // as equal.
        return songId==songInfo.songId;
    }

    @Override
    public int hashCode() {
        // Uses the same folding as Long.hashCode: the high and low 32 bits are XORed, then
        // truncated. For example, songId 4294967297 (0x100000001) gives 0x100000001 ^ 1 =
        // 0x100000000, which truncates to 0.
        return (int) (songId ^ (songId >>> 32));
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFileExt() {
        return fileExt;
    }

  public String getFilePath() {
        return filePath;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getFileSizeText() {
        return fileSizeText;
    }

    /**
     * Returns the same field as getHash.
     */
    public String getHashValue() {
        return hash;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public String getLyrDownloadUrl() {
        return lyrDownloadUrl;
    }

    public String getMalDownloadUrl() {
        return malDownloadUrl;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getProvinceDescribe() {
        return provinceDescribe;
    }

    public int getQuality() {
        return quality;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getPosition() {
        return position;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public long getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public int getSourceType() {
        return sourceType;
    }

    /**
     * Writes cityDescribe, the field that getCityDescribe reads.
     */
    public void setCity_describe(String cityDescribe) {
        this.cityDescribe = cityDescribe;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDownloadUrl2(String downloadUrl2) {
        this.downloadUrl2 = downloadUrl2;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSizeText(String fileSizeText) {
        this.fileSizeText = fileSizeText;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLyrDownloadUrl(String lyrDownloadUrl) {
        this.lyrDownloadUrl = lyrDownloadUrl;
    }

    public void setMalDownloadUrl(String malDownloadUrl) {
        this.malDownloadUrl = malDownloadUrl;
    }

    public void setProvince_describe(String provinceDescribe) {
        this.provinceDescribe = provinceDescribe;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDownloadUrl2() {
        return downloadUrl2;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getDurationText() {
        return durationText;
    }

    public String getCityDescribe() {
        return cityDescribe;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setLastPlayed(long lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    // 录歌与作品用到的字段(也随 Parcel 传递)
    private int playPosition;        //播放/录制到的位置(ms)
    private long duration;           //时长(ms)
    private boolean completed;       //是否已唱完
    private int type;                //2 作品
    private long opusId;             //作品 id
    private int score = -1;          //作品得分，-1 没有
    private long createTimestamp;    //作品创建时间(ms)

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Shares the type field with setType, so the two setters overwrite each other.
     */
    public void setOpusType(int opusType) {
        this.type = opusType;
    }

    public long getOpusId() {
        return opusId;
    }

    public void setOpusId(long opusId) {
        this.opusId = opusId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    /** 音准文件(打分用)的地址，没有时为空 */
    public String getOpsId() {
        // Reads the same field as getMalDownloadUrl, so it is null until setMalDownloadUrl is
        // called.
        return malDownloadUrl;
    }

    /** 歌词的缓存键 */
    public String getLyricsHash() {
        // String concatenation turns a null hash into the key lrc_null instead of failing.
        return "lrc_" + hash;
    }

    /** 本地歌词文件名(不含扩展名) */
    public String getLyricsPath() {
        // Returns the raw hash, so it is null when no hash was set.
        return hash;
    }

    public String getLyricsUrl() {
        return lyrDownloadUrl;
    }

    /**
     * The report title and detail reuse songName and singerName, so either one may be null.
     */
    public String getReportTitle() {
        return songName;
    }

    public String getReportDetail() {
        return singerName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(sourceType);
        parcel.writeInt(status);
        parcel.writeString(imageUrl);
        parcel.writeString(singerId);
        parcel.writeString(songName);
        parcel.writeString(singerName);
        parcel.writeString(hash);
        parcel.writeString(fileExt);
        parcel.writeLong(timestamp);
        parcel.writeString(fileSizeText);
        parcel.writeString(filePath);
        parcel.writeLong(fileSize);
        parcel.writeString(durationText);
        parcel.writeString(createTime);
        parcel.writeString(downloadUrl);
        parcel.writeString(downloadUrl2);
        parcel.writeString(lyrDownloadUrl);
        parcel.writeString(malDownloadUrl);
        parcel.writeInt(bitrate);
        parcel.writeLong(songId);
        parcel.writeLong(lastPlayed);
        parcel.writeLong(modifiedTime);
        parcel.writeInt(position);
        parcel.writeLong(startTime);
        parcel.writeInt(quality);
        parcel.writeString(provinceDescribe);
        parcel.writeString(cityDescribe);
        parcel.writeInt(channelCount);
        parcel.writeInt(playPosition);
        parcel.writeLong(duration);
        // Written as one byte, 1 or 0, and read back as true for any non-zero byte.
        parcel.writeByte((byte) (completed ? 1 : 0));
        parcel.writeInt(type);
        parcel.writeLong(opusId);
        parcel.writeInt(score);
        parcel.writeLong(createTimestamp);
    }
    /**
     * Protected, so outside this package only subclasses can call it.
     */
    protected SongInfo(Parcel in) {
        // A null parcel leaves every field at its declared default.
        if (in == null) {
            return;
        }
        sourceType=in.readInt();
        status=in.readInt();
        imageUrl=in.readString();
        singerId=in.readString();
        songName=in.readString();
        singerName=in.readString();
        hash=in.readString();
        fileExt=in.readString();
        timestamp=in.readLong();
        fileSizeText=in.readString();
        filePath=in.readString();
        fileSize=in.readLong();
        durationText=in.readString();
        createTime=in.readString();
        downloadUrl=in.readString();
        downloadUrl2=in.readString();
        lyrDownloadUrl=in.readString();
        malDownloadUrl=in.readString();
        bitrate=in.readInt();
        // songId is the identity used by equals and hashCode, so a misaligned read order would
        // make parceled copies stop matching their originals.
        songId=in.readLong();
        lastPlayed=in.readLong();
        modifiedTime=in.readLong();
        position=in.readInt();
        startTime=in.readLong();
        quality=in.readInt();
        provinceDescribe=in.readString();
        cityDescribe=in.readString();
        channelCount=in.readInt();
        playPosition=in.readInt();
        duration=in.readLong();
        completed=in.readByte() != 0;
        type=in.readInt();
        opusId=in.readLong();
        score=in.readInt();
        createTimestamp=in.readLong();
    }
}
