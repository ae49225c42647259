/*
 * Wraps each audio command in an ActionMessage on one fixed audio channel string and posts it
 * through the shared EventBusHelper, so callers never build bundles themselves. Most helpers put a
 * single payload (a SongInfo, a DownloadTask, a long or a String) under one shared data key inside
 * a Bundle, while sendShowPauseTips uses its own boolean key. Every message shares the same
 * channel string, so the int action code is what distinguishes them. sendStop can also clear the
 * shared ConfigInfo before it posts.
 */
package com.solnovik.heartfelt.entity;

import android.os.Bundle;

import app.event.EventBusHelper;

public class AudioActionSender {
    /**
     * All helpers funnel through here. Action codes are plain ints with no validation, and
     * actionBundleKey and data may both be null, as sendAction, sendStop and sendClearPlaylist
     * pass them.
     */
    public static void send(int action,String actionBundleKey,Bundle data){
        EventBusHelper.getInstance().post(new ActionMessage("com.eldanex.redsing.audio.action",action,actionBundleKey,data));
    }

    public static void sendShowPauseTips(boolean isShowPauseTips) {
        Bundle data = new Bundle();
        data.putBoolean("isShowPauseTips",isShowPauseTips);
        AudioActionSender.send(100, "com.eldanex.redsing.audio.action.bundle.key",data);
    }

    public static void sendPlaySong(SongInfo song) {
        Bundle data=new Bundle();
        // A null song is still put into the bundle, so the message is posted with a null payload
        // rather than being skipped.
        data.putParcelable("com.eldanex.redsing.audio.action.data.key",song);
        AudioActionSender.send(2,"com.eldanex.redsing.audio.action.bundle.key",data);
    }

    public static void sendPauseSong(SongInfo song) {
        Bundle data=new Bundle();
        data.putParcelable("com.eldanex.redsing.audio.action.data.key",song);
        AudioActionSender.send(3,"com.eldanex.redsing.audio.action.bundle.key",data);
    }
    public static void sendQueueSong(SongInfo song) {
        Bundle data=new Bundle();
        data.putParcelable("com.eldanex.redsing.audio.action.data.key",song);
        AudioActionSender.send(7,"com.eldanex.redsing.audio.action.bundle.key",data);
    }

    public static void sendAction(int action){
        AudioActionSender.send(action,null,null);
    }

    public static void sendStop(boolean isClear){
        // Clearing happens and is saved before the stop message is posted, so a listener that
        // reads ConfigInfo on arrival already sees the empty title and null current song. The null
        // current song is not written to disk, because writeToParcel leaves it out.
        if(isClear) {
            ConfigInfo config=ConfigInfo.getInstance();
            config.setTitle(""); //标题
            config.setCurrentSongInfo(null);
            config.save();
        }

        AudioActionSender.send(0,null,null);
    }

    public static void sendNextSong(SongInfo song) {
        Bundle data=new Bundle();
        data.putParcelable("com.eldanex.redsing.audio.action.data.key",song);
        AudioActionSender.send(4,"com.eldanex.redsing.audio.action.bundle.key",data);
    }

    public static void sendDownloadStart(DownloadTask task) {
        Bundle data=new Bundle();
        data.putParcelable("com.eldanex.redsing.audio.action.data.key",task);
        AudioActionSender.send(28,"com.eldanex.redsing.audio.action.bundle.key",data);
    }

    public static void sendDownloadPause(DownloadTask task) {
        Bundle data=new Bundle();
        data.putParcelable("com.eldanex.redsing.audio.action.data.key",task);
        AudioActionSender.send(29,"com.eldanex.redsing.audio.action.bundle.key",data);
    }

    public static void sendDownloadCancel(DownloadTask task) {
        Bundle data=new Bundle();
        data.putParcelable("com.eldanex.redsing.audio.action.data.key",task);
        AudioActionSender.send(32,"com.eldanex.redsing.audio.action.bundle.key",data);
    }

    public static void sendClearPlaylist() {
        AudioActionSender.send(6,null,null);
    }

    public static void sendSeek(long time) {
        Bundle data=new Bundle();
        // The same data key holds a long here instead of a Parcelable, so a receiver has to read
        // it by type according to the action code (101 in this case).
        data.putLong("com.eldanex.redsing.audio.action.data.key",time);
        AudioActionSender.send(101,"com.eldanex.redsing.audio.action.bundle.key",data);
    }

    public static void sendPlayFrom(String from) {
        Bundle data=new Bundle();
        data.putString("com.eldanex.redsing.audio.action.data.key",from);
        AudioActionSender.send(10,"com.eldanex.redsing.audio.action.bundle.key",data);
    }

    public static void sendPlayNow(SongInfo song) {
        Bundle data=new Bundle();
        data.putParcelable("com.eldanex.redsing.audio.action.data.key",song);
        AudioActionSender.send(1,"com.eldanex.redsing.audio.action.bundle.key",data);
    }

    public static void sendDownloadQueue(DownloadTask task) {
        Bundle data=new Bundle();
        data.putParcelable("com.eldanex.redsing.audio.action.data.key",task);
        AudioActionSender.send(31,"com.eldanex.redsing.audio.action.bundle.key",data);
    }

    public static void sendSearchKeyword(String keyword) {
        Bundle data=new Bundle();
        data.putString("com.eldanex.redsing.audio.action.data.key",keyword);
        AudioActionSender.send(9,"com.eldanex.redsing.audio.action.bundle.key",data);
    }
}
