/*
 * Describes one entry in the upcoming-song list, as its 即将演唱 note says: the singing user, the
 * song, lyric and photo urls, two volumes and two int flags. Besides plain accessors, it
 * implements Parcelable, so Android can pass it between components in a Bundle or Intent.
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order.
 * CREATOR is the entry point Android uses to rebuild an instance.
 */
package com.solnovik.ktv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnovik.heartfelt.http.BaseBean;

/**
 * @描述 即将演唱
 */
public class SingingSoonBean extends BaseBean implements Parcelable {

    /**
     * A boxed Long rather than long, so it can be null. The parcel code writes a presence byte
     * before it so that a null survives a round trip.
     */
    private Long songUserId;

    private String songUserNikeName;

    private String userPhotoUrl;

    private String songName;

    private String songPhotoUrl;

    private int songId;

    private Long timeStamp;

    private int isStartSong;

    private String singerName;

    /**
     * Both volumes are floats and are copied through the parcel unchanged; nothing here limits
     * their range.
     */
    private float accompanyVolume;

    private float voiceVolume;

    private int isOriginalSonger;

    private String songLyrUrl;

    private String rtFile;

    /**
     * A no-argument constructor for building the bean field by field through the setters.
     */
    public SingingSoonBean() {
    }

    public float getAccompanyVolume() {
        return accompanyVolume;
    }

    public int getIsOriginalSonger() {
        return isOriginalSonger;
    }

    public int getIsStartSong() {
        return isStartSong;
    }

    public String getRtFile() {
        return rtFile;
    }

    public String getSingerName() {
        return singerName;
    }

    public int getSongId() {
        return songId;
    }

    public String getSongLyrUrl() {
        return songLyrUrl;
    }

    public String getSongName() {
        return songName;
    }

    public String getSongPhotoUrl() {
        return songPhotoUrl;
    }

    public Long getSongUserId() {
        return songUserId;
    }

    public String getSongUserNikeName() {
        return songUserNikeName;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public float getVoiceVolume() {
        return voiceVolume;
    }

    public void setAccompanyVolume(float accompanyVolume) {
        this.accompanyVolume = accompanyVolume;
    }

    public void setIsOriginalSonger(int isOriginalSonger) {
        this.isOriginalSonger = isOriginalSonger;
    }

    public void setIsStartSong(int isStartSong) {
        this.isStartSong = isStartSong;
    }

    public void setRtFile(String rtFile) {
        this.rtFile = rtFile;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public void setSongLyrUrl(String songLyrUrl) {
        this.songLyrUrl = songLyrUrl;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongPhotoUrl(String songPhotoUrl) {
        this.songPhotoUrl = songPhotoUrl;
    }

    public void setSongUserId(Long songUserId) {
        this.songUserId = songUserId;
    }

    public void setSongUserNikeName(String songUserNikeName) {
        this.songUserNikeName = songUserNikeName;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    public void setVoiceVolume(float voiceVolume) {
        this.voiceVolume = voiceVolume;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for null, or 1 followed by the long, because Parcel has no nullable long. The
        // constructor reads the same byte to decide whether to read the value.
        if (this.songUserId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.songUserId);
        }
        // writeString accepts null and readString gives it back, so the string fields need no
        // marker byte.
        dest.writeString(this.songUserNikeName);
        dest.writeString(this.userPhotoUrl);
        dest.writeString(this.songName);
        dest.writeString(this.songPhotoUrl);
        dest.writeInt(this.songId);
        // Uses the same presence-byte scheme as songUserId. For example, a null timestamp writes
        // only the byte 0, and the reader then skips readLong and leaves the field null.
        if (this.timeStamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.timeStamp);
        }
        dest.writeInt(this.isStartSong);
        dest.writeString(this.singerName);
        dest.writeFloat(this.accompanyVolume);
        dest.writeFloat(this.voiceVolume);
        dest.writeInt(this.isOriginalSonger);
        dest.writeString(this.songLyrUrl);
        dest.writeString(this.rtFile);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: marker and id, four strings, song id, marker
     * and timestamp, start flag, singer, two volumes, original flag, then two strings. A field
     * added on one side must be added at the same position on the other, or every later read is
     * shifted.
     */
    protected SingingSoonBean(Parcel in) {
        if (in.readByte() == 0) {
            this.songUserId = null;
        } else {
            this.songUserId = in.readLong();
        }
        this.songUserNikeName = in.readString();
        this.userPhotoUrl = in.readString();
        this.songName = in.readString();
        this.songPhotoUrl = in.readString();
        this.songId = in.readInt();
        if (in.readByte() == 0) {
            this.timeStamp = null;
        } else {
            this.timeStamp = in.readLong();
        }
        this.isStartSong = in.readInt();
        this.singerName = in.readString();
        this.accompanyVolume = in.readFloat();
        this.voiceVolume = in.readFloat();
        this.isOriginalSonger = in.readInt();
        this.songLyrUrl = in.readString();
        this.rtFile = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a bean and newArray to make typed arrays of them.
     * The field must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<SingingSoonBean> CREATOR = new Parcelable.Creator<SingingSoonBean>() {
        @Override
        public SingingSoonBean createFromParcel(Parcel source) {
            return new SingingSoonBean(source);
        }

        @Override
        public SingingSoonBean[] newArray(int size) {
            return new SingingSoonBean[size];
        }
    };
}
