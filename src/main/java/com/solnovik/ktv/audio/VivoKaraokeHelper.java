/*
 * Drives the system karaoke mode through AudioManager string parameters, using a single app-wide
 * instance. The calls depend on order: open must succeed first, because the configure and
 * ear-return methods do nothing while opened is false. The ear-return volume is sent only while
 * both opened and earReturnOn are true.
 */
package com.solnovik.ktv.audio;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.solnovik.heartfelt.utils.OSUtil;

import app.util.Logger;

/**
 * vivo 手机的系统 K 歌 (耳返) 接口: 通过 AudioManager 的 vivo_ktv_* 参数打开 K 歌模式、
 * 设置麦克风/扬声器通路、耳返开关和耳返音量. 非 vivo 手机或系统不认这些参数时 isSupported 为 false,
 * 调用方改用 SDK 自带的耳返 (loopback).
 */
public class VivoKaraokeHelper {

    private static final String KEY_MODE = "vivo_ktv_mode";
    private static final String KEY_MIC_SOURCE = "vivo_ktv_rec_source";
    private static final String KEY_PLAY_SOURCE = "vivo_ktv_play_source";
    private static final String KEY_VOLUME_MIC = "vivo_ktv_volume_mic";

    private static VivoKaraokeHelper instance;

    private final AudioManager audioManager;
    private final boolean supported;
    private boolean opened;
    private boolean earReturnOn;
    private float feedbackVolume = 0.6f;

    private VivoKaraokeHelper(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Support is decided once and needs three things: the isVivo check, an audio service, and
        // a non-empty answer when vivo_ktv_mode is read back.
        supported = OSUtil.isVivo() && audioManager != null
                && !TextUtils.isEmpty(audioManager.getParameters(KEY_MODE));
    }

    /**
     * Only the first caller's context is used, and only its application context, so the instance
     * keeps no activity.
     */
    public static synchronized VivoKaraokeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VivoKaraokeHelper(context);
        }
        return instance;
    }

    public boolean isSupported() {
        return supported;
    }

    /** K 歌模式已打开 */
    public boolean isActive() {
        return supported && opened;
    }

    /** 打开系统 K 歌模式 */
    public void open() {
        // Without support, opened stays false, which turns every later setter into a no-op.
        if (!supported) {
            return;
        }
        setParameter(KEY_MODE, 1);
        opened = true;
    }

    /** 人声从麦克风采集 */
    public void configureMic() {
        if (opened) {
            setParameter(KEY_MIC_SOURCE, 1);
        }
    }

    /** 耳返从扬声器/耳机放出 */
    public void configureSpeaker() {
        if (opened) {
            setParameter(KEY_PLAY_SOURCE, 1);
        }
    }

    /** 耳返音量, 0..1; 耳返关着时只记下, 打开时生效 */
    public void setFeedbackVolume(float volume) {
        // The value is clamped before it is stored: -0.2 becomes 0 and 1.5 becomes 1.
        if (volume < 0f) {
            volume = 0f;
        } else if (volume > 1f) {
            volume = 1f;
        }
        feedbackVolume = volume;
        if (opened && earReturnOn) {
            // The volume is scaled to 0..15 and rounded: the default 0.6 gives 9.
            setParameter(KEY_VOLUME_MIC, Math.round(feedbackVolume * 15));
        }
    }

    /** 打开耳返: 麦克风声音按耳返音量送回耳机 */
    public void openEarReturn() {
        if (opened) {
            earReturnOn = true;
            setParameter(KEY_VOLUME_MIC, Math.round(feedbackVolume * 15));
        }
    }

    /** 关闭耳返: 耳返音量置 0, K 歌模式不变 */
    public void closeEarReturn() {
        if (opened) {
            earReturnOn = false;
            // Only 0 is sent; feedbackVolume is kept, so openEarReturn restores the earlier level.
            setParameter(KEY_VOLUME_MIC, 0);
        }
    }

    private void setParameter(String key, int value) {
        Logger.log("vivo_ktv", key + "=" + value);
        // Written as one key=value string, such as vivo_ktv_volume_mic=9.
        audioManager.setParameters(key + "=" + value);
    }
}
