/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoavkit2.ZegoMediaPlayer); not the real library.
 * Written from the app's calls only. It keeps the player state (loaded file, volume, local
 * mute, audio stream) and tells the app's callback about load, start/resume and stop on the
 * main looper. No sound is decoded or played; the duration is read from the file's metadata
 * where the platform can give it, else 0.
 */
package com.zego.zegoavkit2;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class ZegoMediaPlayer {

    private int playerType;
    private int playerIndex;
    private boolean initialized;
    private IZegoMediaPlayerWithIndexCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String path;
    private boolean loaded;
    private boolean started;
    private boolean playing;
    private long duration;
    private int volume = 100;
    private boolean mutedLocal;
    private long processInterval;
    private int audioStream;

    public void init(int playerType, int playerIndex) {
        this.playerType = playerType;
        this.playerIndex = playerIndex;
        initialized = true;
    }

    public void uninit() {
        stop();
        initialized = false;
        path = null;
        loaded = false;
    }

    public void setEventWithIndexCallback(IZegoMediaPlayerWithIndexCallback callback) {
        this.callback = callback;
    }

    /** Loads the file or URL without starting it; resume starts it. */
    public void load(final String path) {
        if (!initialized) {
            return;
        }
        this.path = path;
        loaded = false;
        started = false;
        playing = false;
        duration = readDuration(path);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (path == null || !path.equals(ZegoMediaPlayer.this.path)) {
                    return;
                }
                if (path.length() == 0 || (!path.contains("://") && !new File(path).exists())) {
                    if (callback != null) {
                        callback.onPlayError(playerIndex, -1);
                    }
                    return;
                }
                loaded = true;
                if (callback != null) {
                    callback.onLoadComplete(playerIndex);
                }
            }
        });
    }

    private static long readDuration(String path) {
        if (path == null || path.contains("://") || !new File(path).exists()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException | RuntimeException ignored) {
            }
        }
    }

    /** Starts a loaded file, or goes on after a pause. */
    public void resume() {
        if (!initialized || path == null || playing) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded || playing) {
                    return;
                }
                playing = true;
                boolean first = !started;
                started = true;
                if (callback != null) {
                    if (first) {
                        callback.onPlayStart(playerIndex);
                        callback.onAudioBegin(playerIndex);
                    } else {
                        callback.onPlayResume(playerIndex);
                    }
                }
            }
        });
    }

    public void stop() {
        if (!started && !playing) {
            return;
        }
        started = false;
        playing = false;
        if (callback != null) {
            callback.onPlayStop(playerIndex);
        }
    }

    public long getDuration() {
        return duration;
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(200, volume));
    }

    public void muteLocal(boolean mute) {
        mutedLocal = mute;
    }

    public void setProcessInterval(long interval) {
        processInterval = interval;
    }

    public void setAudioStream(int streamIndex) {
        audioStream = streamIndex;
    }
}
