/*
 * Keeps the user's playback settings (shuffle, repeat, auto-next, font size, title, volume, tempo)
 * in one shared instance, stored as raw Parcel bytes in a file under the app's files directory.
 * getInstance loads lazily on first use. load replaces the shared instance from disk, and save
 * writes the caller's instance and makes it the shared one. Persistence goes through writeToParcel
 * and the Parcel constructor, which must list fields in the same order. The current song and
 * personEnabled are never written, so they live only in memory and reset on each load.
 */
package com.solnovik.heartfelt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.Logger;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.utils.CallerLocator;
import com.solnovik.heartfelt.utils.FileUtils2;
import com.solnovik.heartfelt.utils.PathUtils;

public class ConfigInfo implements Parcelable{
    public static final Creator<ConfigInfo> CREATOR = new ConfigInfoCreator();
    private static ConfigInfo currentConfig = null;
    /**
     * Zero-length array used only as the monitor that keeps the file read in load and the write in
     * save from overlapping.
     */
    private static byte[] lock = new byte[0];

    private boolean shuffle = false;  //是否随机播放
    private int fontSize=22; //字体大小
    private String title = ""; //标题
    private boolean repeat = false;                 //是否需要循环播放
    private boolean autoNext = true;
    private float volume = 0.5f;//volume control
    private float tempo = 0.5f;//tempo control
    SongInfo currentSongInfo;

    public static ConfigInfo load(){
        Parcel parcel=null;
        synchronized (lock){
            String str= PathUtils.getFilePathInFilesDir(SingApplication.getInstance().getApplicationContext(), PathConstants.configDir,"red-sing-config");
            try {
                byte[] bytes= FileUtils2.readFile(str);
                // A null read leaves parcel null, so the config falls back to defaults below. An
                // exception does the same after being logged.
                if(bytes==null){
                    Logger.info(new CallerLocator().getCallerLocation(),"ConfigInfo.load readFile => null");
                }else{
                    parcel=Parcel.obtain();
                    parcel.unmarshall(bytes,0,bytes.length);
                    // unmarshall leaves the read position at the end of the data, so it must be
                    // rewound here or every read would start past the bytes.
                    parcel.setDataPosition(0);
                }
            }catch (Exception e){
                 Logger.error(new CallerLocator().getCallerLocation(),"ConfigInfo.load Exception: " + e.getMessage());
            }
        }
        // Each call swaps in a new instance, which drops any unsaved in-memory changes, the
        // current song and personEnabled.
        if(parcel==null) currentConfig= new ConfigInfo();
        else {
            currentConfig=CREATOR.createFromParcel(parcel);
        }
        return currentConfig;
    }

    public static ConfigInfo getInstance() {
        if(currentConfig==null)load();
        return currentConfig;
    }
    public ConfigInfo setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }
    public int getFontSize(){
        return fontSize;
    }


    public float getVolume() {
        return volume;
    }

    public float getTempo() {
        return tempo;
    }

    public String getTitle() {
        return title;
    }

    public boolean getAutoNext() {
        return autoNext;
    }

    public boolean getRepeat() {
        return repeat;
    }

    public boolean getShuffle() {
        return shuffle;
    }

    public ConfigInfo(){
        shuffle = false;    //是否随机播放
        fontSize=22; //字体大小
        title = ""; //标题

        repeat = false;                 //是否需要循环播放
        autoNext = true;
        volume = 0.5f;//volume control
        tempo = 0.5f;//tempo control

    }

    public ConfigInfo save(){
        Parcel parcel=Parcel.obtain();
        writeToParcel(parcel,Parcelable.PARCELABLE_WRITE_RETURN_VALUE);


        synchronized (lock){
            try {
                 // Write failures are only logged, and this instance still becomes current below,
                 // so memory and file can differ until the next successful save.
                 FileUtils2.writeFile(PathUtils.getFilePathInFilesDir(SingApplication.getInstance().getApplicationContext(),PathConstants.configDir,"red-sing-config"),parcel.marshall());
            }catch (Exception e){
                Logger.error(new CallerLocator().getCallerLocation(),"ConfigInfo.save Exception: " + e.getMessage());
            }
        }
        currentConfig=this;
        return currentConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCurrentSongInfo(SongInfo currentSongInfo) {
        this.currentSongInfo = currentSongInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field order here is the file format: shuffle, font size, title, repeat, auto-next,
        // volume, tempo. The Parcel constructor reads them back in the same sequence, so inserting
        // or reordering a field breaks files that are already saved.
        parcel.writeByte((byte) (shuffle ? 1 : 0)); //是否随机播放
        parcel.writeInt(fontSize);
        parcel.writeString(title);
        parcel.writeByte((byte) (repeat ? 1 : 0));  //是否需要循环播放
        parcel.writeByte((byte) (autoNext ? 1 : 0));
        parcel.writeFloat(volume);
        parcel.writeFloat(tempo);
    }


    public ConfigInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfigInfo setRepeat(boolean repeat) {
        this.repeat = repeat;
        return this;
    }

    public ConfigInfo setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
        return this;
    }

    public ConfigInfo setTempo(float tempo) {
        this.tempo = tempo;
        return this;
    }

    public ConfigInfo setVolume(float volume) {
        this.volume = volume;
        return this;
    }

    // 设置弹窗里人声条的值存在 tempo，伴奏条的值存在 volume(弹窗打开时按这两个值摆放)
    public ConfigInfo setPersonVolume(float personVolume) {
        return setTempo(personVolume);
    }

    public ConfigInfo setMusicVolume(float musicVolume) {
        return setVolume(musicVolume);
    }

    /**
     * Not written to the parcel, so it starts as true again after every load.
     */
    private boolean personEnabled = true;

    public ConfigInfo setPersonEnabled(boolean personEnabled) {
        this.personEnabled = personEnabled;
        return this;
    }

    public boolean isPersonEnabled() {
        return personEnabled;
    }

    public SongInfo getCurrentSongInfo() {
        return currentSongInfo;
    }

    protected ConfigInfo(Parcel in) {
        // Defaults are set first so that a null parcel yields the same state as the no-arg
        // constructor.
        shuffle = false;    //是否随机播放
        fontSize=22; //字体大小
        title = ""; //标题

        repeat = false;                 //是否需要循环播放
        autoNext = true;
        volume = 0.5f;//volume control
        tempo = 0.5f;//tempo control

        if (in == null) {
            return;
        }
        shuffle = in.readByte() != 0;
        fontSize=in.readInt();
        // A null title that was saved comes back as null, not as the empty default.
        title = in.readString();
        repeat = in.readByte() != 0;
        autoNext = in.readByte() != 0;
        volume = in.readFloat();
        tempo=in.readFloat();
    }

}
