/*
 * Plays the recorded vocal mixed live with the accompaniment on a background thread. prepare() has
 * to run first because it sets the sample count that bounds playback. play() then starts loop(),
 * which reads both PCM files chunk by chunk from the shared position, applies gain, volumes, vocal
 * offset and the effect, and writes the result to an AudioTrack. pause(), stop(), reset() and
 * release() clear the playing flag and wait for that thread, while a seek during playback is
 * handed to the loop through the seekTo field. Start, progress, in-play seek and end callbacks
 * come from the playback thread; the others come from the calling thread.
 */
package com.eldanex.sing.lib.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;

import com.eldanex.media.EffectType;
import com.eldanex.sing.lib.RecordStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 试听：把录下的人声(乘增益、人声音量、加音效)和伴奏(乘伴奏音量)实时混合后用 AudioTrack 播放。
 * 音效和音量可在播放中改变，立即生效。回调在播放线程上。
 */
public class AuditionPlayer {

    public interface AuditionListener {
        void onPrepared(long duration);

        void onProgress(long currentTime);

        void onPlayStart();

        void onPlayPause();

        void onPlayEnd();

        void onSeekComplete();

        void onPlayStop();

        void onPlayReset();
    }

    /**
     * Samples per read and write, about 46 ms at 44100 Hz.
     */
    private static final int CHUNK = 2048;

    private final File vocalFile;
    private final File accompFile;
    private final float gain;
    private final EffectProcessor effect = new EffectProcessor();
    private volatile AuditionListener listener;
    private volatile float musicVolume = 1f;
    private volatile float voiceVolume = 1f;
    /** 人声相对伴奏的移动(样本)，正数为推后 */
    private volatile long voiceOffset;

    /**
     * Vocal length in samples. It is the playback length, so any longer accompaniment is cut off.
     */
    private long totalSamples;
    private volatile long position;
    /**
     * Pending seek target in samples, or -1 when none is waiting for the loop.
     */
    private volatile long seekTo = -1;
    private volatile boolean playing;
    private volatile boolean released;
    private Thread thread;
    private final Object lock = new Object();

    public AuditionPlayer(File vocalFile, File accompFile, float gain) {
        this.vocalFile = vocalFile;
        this.accompFile = accompFile;
        this.gain = gain;
    }

    public void setAuditionListener(AuditionListener listener) {
        this.listener = listener;
    }

    public void setListener(AuditionListener listener) {
        this.listener = listener;
    }

    /** 读出时长(以人声为准)并回调 onPrepared */
    public void prepare() {
        totalSamples = vocalFile != null && vocalFile.exists() ? vocalFile.length() / 2 : 0;
        AuditionListener l = listener;
        if (l != null) {
            l.onPrepared(getDuration());
        }
    }

    public long getDuration() {
        return totalSamples * 1000L / RecordStore.SAMPLE_RATE;
    }

    public long getCurrentPosition() {
        return position * 1000L / RecordStore.SAMPLE_RATE;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setEffectType(EffectType type) {
        effect.setEffectType(type);
    }

    public EffectType getEffectType() {
        return effect.getEffectType();
    }

    public void setMusicVolume(float volume) {
        musicVolume = Math.max(0f, Math.min(1f, volume));
    }

    public void setVoiceVolume(float volume) {
        voiceVolume = Math.max(0f, Math.min(2f, volume));
    }

    /** 人声相对伴奏移动 ms 毫秒(正数推后，负数提前)，用于对齐录音延迟 */
    public void setVoiceOffset(long ms) {
        // 100 ms gives 4410 samples. The loop reads the vocal at position minus this value, so a
        // positive offset plays the vocal later and fills its start with silence.
        voiceOffset = ms * RecordStore.SAMPLE_RATE / 1000L;
    }

    public float getMusicVolume() {
        return musicVolume;
    }

    public float getVoiceVolume() {
        return voiceVolume;
    }

    /** 开始或继续播放 */
    public void play() {
        synchronized (lock) {
            if (released || playing) {
                return;
            }
            // Playing again after reaching the end restarts from the beginning.
            if (position >= totalSamples) {
                position = 0;
            }
            playing = true;
            // Each play gets a fresh thread; the playing check under the lock keeps a second one
            // from starting.
            thread = new Thread(this::loop, "AuditionPlayer");
            thread.start();
        }
    }

    public void pause() {
        synchronized (lock) {
            if (!playing) {
                return;
            }
            playing = false;
        }
        // Waits outside the lock. The loop sees the cleared flag after its current chunk and
        // sleep.
        join();
        AuditionListener l = listener;
        if (l != null) {
            l.onPlayPause();
        }
    }

    /** 停止并回到开头 */
    public void stop() {
        synchronized (lock) {
            playing = false;
        }
        join();
        position = 0;
        // Clears reverb and echo tails so they don't bleed into the next playback.
        effect.reset();
        AuditionListener l = listener;
        if (l != null) {
            l.onPlayStop();
        }
    }

    /** 回到开头(不回调停止) */
    public void reset() {
        synchronized (lock) {
            playing = false;
        }
        join();
        position = 0;
        effect.reset();
        AuditionListener l = listener;
        if (l != null) {
            l.onPlayReset();
        }
    }

    public void release() {
        // Set before waiting, so a play() racing with release() returns without starting a thread.
        released = true;
        synchronized (lock) {
            playing = false;
        }
        join();
        listener = null;
    }

    public void seekTo(long ms) {
        // Clamped to the vocal length: 1500 ms gives 66150 samples.
        long s = Math.max(0, Math.min(totalSamples, ms * RecordStore.SAMPLE_RATE / 1000L));
        if (playing) {
            // The loop applies it before its next chunk and then calls onSeekComplete.
            seekTo = s;
        } else {
            position = s;
            effect.reset();
            AuditionListener l = listener;
            if (l != null) {
                l.onSeekComplete();
            }
        }
    }

    public void seekToPercent(float percent) {
        // Example: 0.5 of a 30000 ms recording seeks to 15000 ms.
        seekTo((long) (getDuration() * Math.max(0f, Math.min(1f, percent))));
    }

    private void join() {
        Thread t = thread;
        // A listener calling pause() or stop() from the playback thread would otherwise join its
        // own thread and wait out the full second.
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(1000);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void loop() {
        int minOut = AudioTrack.getMinBufferSize(RecordStore.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RecordStore.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minOut, CHUNK * 4), AudioTrack.MODE_STREAM);
        RandomAccessFile vocal = null;
        RandomAccessFile accomp = null;
        boolean ended = false;
        try {
            vocal = new RandomAccessFile(vocalFile, "r");
            accomp = accompFile != null && accompFile.exists() ? new RandomAccessFile(accompFile, "r") : null;
            long accompSamples = accomp == null ? 0 : accomp.length() / 2;
            track.play();
            AuditionListener l = listener;
            if (l != null) {
                l.onPlayStart();
            }
            byte[] bytes = new byte[CHUNK * 2];
            short[] v = new short[CHUNK];
            short[] a = new short[CHUNK];
            short[] o = new short[CHUNK];
            // These are the pacing anchors. After 44100 samples past paceStart, the next chunk is
            // due one second after paceBase. Sleeping until then keeps position and onProgress
            // near real time instead of racing ahead to fill the track buffer.
            long paceBase = SystemClock.uptimeMillis();
            long paceStart = position;
            while (playing) {
                if (seekTo >= 0) {
                    position = seekTo;
                    seekTo = -1;
                    effect.reset();
                    // The anchors are reset after a seek; otherwise the jump in position would
                    // count as elapsed time.
                    paceBase = SystemClock.uptimeMillis();
                    paceStart = position;
                    l = listener;
                    if (l != null) {
                        l.onSeekComplete();
                    }
                }
                if (position >= totalSamples) {
                    ended = true;
                    break;
                }
                int n = (int) Math.min(CHUNK, totalSamples - position);
                RecordStore.readSamples(vocal, totalSamples, position - voiceOffset, n, v, bytes);
                // The accompaniment is not offset. For example, with 1000 accompaniment samples
                // left and n 2048, an is 1000 and the rest is zero-filled.
                int an = (int) Math.max(0, Math.min(n, accompSamples - position));
                if (an > 0) {
                    accomp.seek(position * 2);
                    accomp.readFully(bytes, 0, an * 2);
                    RecordStore.toShorts(bytes, an * 2, a);
                }
                for (int i = an; i < n; i++) {
                    a[i] = 0;
                }
                // Volumes are read once per chunk, so changes take effect on the next chunk.
                float g = gain * voiceVolume;
                float mv = musicVolume;
                for (int i = 0; i < n; i++) {
                    // The effect touches only the vocal. The accompaniment is added afterwards and
                    // the sum is clipped to 16 bits.
                    o[i] = RecordStore.clip(effect.process(v[i] * g) + a[i] * mv);
                }
                track.write(o, 0, n);
                position += n;
                l = listener;
                if (l != null) {
                    l.onProgress(getCurrentPosition());
                }
                long due = paceBase + (position - paceStart) * 1000L / RecordStore.SAMPLE_RATE;
                long wait = due - SystemClock.uptimeMillis();
                if (wait > 0) {
                    SystemClock.sleep(wait);
                }
            }
        } catch (IOException e) {
            ended = true;
        } finally {
            // Clearing the flag here lets a later play() start a new thread after an end or an
            // error.
            playing = false;
            try {
                // stop() throws IllegalStateException when the track never initialised; catching
                // it keeps the releases below running.
                track.stop();
            } catch (IllegalStateException ignored) {
            }
            track.release();
            try {
                if (vocal != null) vocal.close();
                if (accomp != null) accomp.close();
            } catch (IOException ignored) {
            }
        }
        // Only reaching the end or a read failure rewinds and reports the end. Pause, stop, reset
        // and release leave through the cleared flag with ended still false.
        if (ended) {
            position = 0;
            effect.reset();
            AuditionListener l = listener;
            if (l != null) {
                l.onPlayEnd();
            }
        }
    }
}
