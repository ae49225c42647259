/*
 * Holds an audio message's content Uri and its duration for sending; it does no parsing and only
 * stores what the constructor or setters are given.
 */
package com.solnovik.heartfelt.bean;

import android.net.Uri;

import com.solnovik.heartfelt.http.BaseBean;

/**
 * Send conversation type for audio
 *
 */
public class SendVoiceMsgBean extends BaseBean {

    /**
     * Stored exactly as the caller passes it; nothing here converts or checks the unit.
     */
    private int duration;
    private Uri mAudioPath;


    public SendVoiceMsgBean(Uri audioPath, int duration) {
        this.mAudioPath = audioPath;
        this.duration = duration;
    }

    public Uri getAudioPath() {
        return mAudioPath;
    }

    public void setAudioPath(Uri audioPath) {
        this.mAudioPath = audioPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
