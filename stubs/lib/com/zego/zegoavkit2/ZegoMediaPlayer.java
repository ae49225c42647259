/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoavkit2.ZegoMediaPlayer); not the real library.
 * Written from the app's calls only. It keeps the player state (loaded file, volume, local
 * mute, audio stream) and tells the app's callback about load, start/resume and stop on the
 * main looper. No sound is decoded or played; the duration is read from a WAV file's header, else
 * from the file's metadata where the platform can give it, else 0. While playing, the position
 * runs with the clock (SystemClock.uptimeMillis): it is reported every process interval, and the
 * end is reported once the position reaches the duration.
 */
package com.zego.zegoavkit2;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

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
    /** 开始播放的时刻 */
    private long startedAt;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long now = SystemClock.uptimeMillis() - startedAt;
            if (duration > 0 && now >= duration) {
                playing = false;
                started = false;
                if (callback != null) {
                    callback.onProcessInterval(duration, playerIndex);
                    callback.onPlayEnd(playerIndex);
                }
                return;
            }
            if (callback != null && processInterval > 0) {
                callback.onProcessInterval(now, playerIndex);
            }
            handler.postDelayed(this, nextTick(now));
        }
    };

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
        handler.removeCallbacks(tick);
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

    /** The next report: one process interval on, or the end when it comes first. */
    private long nextTick(long now) {
        long step = processInterval > 0 ? processInterval : Long.MAX_VALUE;
        return Math.max(1, duration > 0 ? Math.min(step, duration - now) : step);
    }

    private static long readDuration(String path) {
        if (path == null || path.contains("://") || !new File(path).exists()) {
            return 0;
        }
        long wav = wavDuration(path);
        if (wav > 0) {
            return wav;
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

    /** A RIFF/WAVE file's length: its data chunk's size over the fmt chunk's bytes per second; 0 for any other file. */
    private static long wavDuration(String path) {
        try (InputStream in = new FileInputStream(path)) {
            byte[] head = new byte[12];
            if (in.read(head) != 12 || !new String(head, 0, 4, "US-ASCII").equals("RIFF")
                    || !new String(head, 8, 4, "US-ASCII").equals("WAVE")) {
                return 0;
            }
            long byteRate = 0;
            byte[] chunk = new byte[8];
            while (in.read(chunk) == 8) {
                String id = new String(chunk, 0, 4, "US-ASCII");
                long size = (chunk[4] & 0xFFL) | (chunk[5] & 0xFFL) << 8 | (chunk[6] & 0xFFL) << 16 | (chunk[7] & 0xFFL) << 24;
                if (id.equals("data")) {
                    return byteRate > 0 ? size * 1000 / byteRate : 0;
                }
                byte[] body = new byte[(int) size];
                if (in.read(body) != size) {
                    return 0;
                }
                if (id.equals("fmt ") && size >= 12) {
                    byteRate = (body[8] & 0xFFL) | (body[9] & 0xFFL) << 8 | (body[10] & 0xFFL) << 16 | (body[11] & 0xFFL) << 24;
                }
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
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
                startedAt = SystemClock.uptimeMillis();
                if (processInterval > 0 || duration > 0) {
                    handler.postDelayed(tick, nextTick(0));
                }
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
        handler.removeCallbacks(tick);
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
