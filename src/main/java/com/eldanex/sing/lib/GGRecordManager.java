/*
 * Runs one karaoke take on its own thread. run() decodes the backing track to a PCM file, opens
 * the microphone and an AudioTrack, then loops in chunks. Each chunk reads backing samples at
 * position and records the same number of mic samples. It writes them to the vocal file at the
 * matching byte offset, feeds them to the scorer, and plays the backing mixed with an optional ear
 * monitor. Calls from other threads only set volatile fields (pause, seekTo, volumes, stopped)
 * that the loop reads on each turn. Failures reach the listener as onRecordError and a normal end
 * as onRecordEnd.
 */
package com.eldanex.sing.lib;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.eldanex.sing.lib.audio.PcmDecoder;
import com.eldanex.sing.lib.score.ScoreCalculator;
import com.eldanex.sing.lib.score.ScoreSettingActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 录歌线程：先把伴奏解码成 PCM(RecordStore.accompFile)，然后边用 AudioTrack 放伴奏边用 AudioRecord 录人声，
 * 人声按歌曲时间写进 RecordStore.vocalFile(跳转后从新位置覆盖)，同时交给 ScoreCalculator 打分。
 * 放完或 stopThread() 后回调 onRecordEnd；stopThread() 前先清掉监听则不回调。
 */
public class GGRecordManager extends Thread {

    public interface RecordListener {
        /**
         * @param nChunkTime    录到的时长(ms，即结束时的歌曲位置)
         * @param ktvDurationMS 伴奏总时长(ms)
         * @param gain          建议的人声增益(把人声峰值放大到约 -6dB，0.5..4)
         * @param scoreTotal    总分 0..100
         * @param duration      真正在录的时长(ms，不含暂停)
         * @param scoreDetail   打分明细
         */
        void onRecordEnd(long nChunkTime, long ktvDurationMS, float gain, int scoreTotal, int duration, String scoreDetail);

        /** 暂停时的歌曲位置(ms) */
        void onPlayProgress(long curPosition);

        void onRecordStart();

        void onSeekComplete();

        /** 1 录音设备打不开(多为没有录音权限)，2 伴奏解码失败，3 写文件失败 */
        void onRecordError(int error);
    }

    /** 每次处理的样本数(约 46ms) */
    private static final int CHUNK = 2048;

    private final Context context;
    private final String accompPath;
    private final ScoreCalculator scorer;
    /**
     * Set from the caller's thread and read on the recording thread before each callback.
     * Callbacks run on the recording thread, except onPlayProgress, which setIsPause calls on the
     * caller's thread.
     */
    private volatile RecordListener listener;

    /**
     * These flags and volumes are written by other threads and read by the loop on each chunk,
     * hence volatile.
     */
    private volatile boolean stopped;
    private volatile boolean running;
    private volatile boolean pause;
    private volatile boolean recorderPaused;
    private volatile boolean earBack;
    private volatile float musicVolume = 1f;
    private volatile float recordVolume = 1f;

    /**
     * Set from the decoder's return value; seek() uses allDuration as its limit while this is
     * still 0.
     */
    private volatile long duration;
    /** 当前位置(样本) */
    private volatile long position;
    /**
     * Pending seek target in samples; -1 means none, and the loop sets it back to -1 once applied.
     */
    private volatile long seekTo = -1;
    /**
     * recordedMs, recordedSamples and peak are touched only on the recording thread, and seeks and
     * pauses do not reset them.
     */
    private long recordedMs;
    private long recordedSamples;
    private int peak;

    public GGRecordManager(Context context, String accompPath, ScoreCalculator scorer) {
        super("GGRecordManager");
        // Keeps the application context when there is one, so the thread holds that instead of the
        // context passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.accompPath = accompPath;
        this.scorer = scorer;
        // Both calls run at construction on the caller's thread, before run() reads
        // RecordStore.accompFile and vocalFile.
        RecordStore.prepare(this.context);
        ScoreSettingActivity.load(this.context);
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    public void startThread() {
        // A Thread can be started only once, so a second call, or a call after the thread has
        // finished, does nothing instead of throwing.
        if (!isAlive() && getState() == State.NEW) {
            start();
        }
    }

    /** 停止录音；线程结束时回调 onRecordEnd(若仍有监听) */
    public void stopThread() {
        // The loop checks stopped on each chunk; SystemClock.sleep is not cut short by
        // interrupt(). The take then ends normally, and onRecordEnd still fires if a listener is
        // set.
        stopped = true;
        interrupt();
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPause() {
        return pause;
    }

    /** 暂停/继续伴奏与录音 */
    public void setIsPause(boolean pause) {
        // Reports the position synchronously on the caller's thread; the loop sees the flag on its
        // next turn.
        this.pause = pause;
        if (pause) {
            RecordListener l = listener;
            if (l != null) {
                l.onPlayProgress(getCurPosition());
            }
        }
    }

    /** 暂停录音(伴奏也停)，等 resumeRecorder() */
    public void pauseRecorder() {
        // Either this flag or pause holds the loop idle.
        recorderPaused = true;
    }

    public void resumeRecorder() {
        // Clears both flags, so this also ends a pause started by setIsPause(true).
        recorderPaused = false;
        pause = false;
    }

    /** 跳到 pos(ms)；allDuration 是歌词的总时长，只用来限制范围 */
    public void seek(int pos, int allDuration) {
        // Example: pos 5000 ms with a decoded duration of 3000 ms gives 3000 ms, and a negative
        // pos gives 0. The target is stored in samples, and the loop applies it and clamps it to
        // the track length.
        long limit = duration > 0 ? duration : allDuration;
        long ms = Math.max(0, Math.min(pos, limit));
        seekTo = ms * RecordStore.SAMPLE_RATE / 1000L;
    }

    /** 伴奏总时长(ms)，解码完成前为 0 */
    public long getDuration() {
        return duration;
    }

    /** 当前歌曲位置(ms) */
    public long getCurPosition() {
        // Converts samples back to ms with integer division, so the result rounds down.
        return position * 1000L / RecordStore.SAMPLE_RATE;
    }

    public void setMusicVolume(float volume) {
        // Backing volume is clamped to 0..1, so 1.5 becomes 1.
        musicVolume = Math.max(0f, Math.min(1f, volume));
    }

    public void setRecordVolume(float volume) {
        // Voice gain may boost up to 2, so 3 becomes 2 and -1 becomes 0.
        recordVolume = Math.max(0f, Math.min(2f, volume));
    }

    /** 耳返：把自己的声音混进耳机 */
    public void setEarBack(boolean earBack) {
        this.earBack = earBack;
    }

    @Override
    public void run() {
        try {
            // Decoding blocks this thread, and duration stays 0 until it returns.
            duration = PcmDecoder.decode(accompPath, RecordStore.accompFile);
        } catch (IOException e) {
            fail(2);
            return;
        }
        // A stop during decoding ends the take before any device opens, reporting zero time and
        // score.
        if (stopped) {
            RecordListener l = listener;
            if (l != null) {
                l.onRecordEnd(0, duration, 1f, 0, 0, "score=0;notes=0;peak=0;recorded=0");
            }
            return;
        }
        // Below, each minimum is raised to at least CHUNK * 4 bytes, which is two chunks of 16-bit
        // samples.
        int minIn = AudioRecord.getMinBufferSize(RecordStore.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        int minOut = AudioTrack.getMinBufferSize(RecordStore.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, RecordStore.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minIn, CHUNK * 4));
        } catch (RuntimeException e) {
            fail(1);
            return;
        }
        // Construction can return a device that is not usable; the state check catches that and
        // releases it.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            fail(1);
            return;
        }
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RecordStore.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minOut, CHUNK * 4), AudioTrack.MODE_STREAM);
        RandomAccessFile accomp = null;
        RandomAccessFile vocal = null;
        boolean ok = true;
        try {
            accomp = new RandomAccessFile(RecordStore.accompFile, "r");
            vocal = new RandomAccessFile(RecordStore.vocalFile, "rw");
            // Truncated so data from an earlier take cannot remain past the new recording.
            vocal.setLength(0);
            // 16-bit mono uses two bytes per sample.
            long totalSamples = accomp.length() / 2;
            record.startRecording();
            track.play();
            running = true;
            position = 0;
            // position and the scorer start from zero right before onRecordStart fires.
            scorer.reset();
            RecordListener l = listener;
            if (l != null) {
                l.onRecordStart();
            }
            short[] mic = new short[CHUNK];
            short[] music = new short[CHUNK];
            short[] out = new short[CHUNK];
            byte[] bytes = new byte[CHUNK * 2];
            // paceBase is the wall-clock time that matches sample paceStart; both are re-based
            // after a seek or a resume.
            long paceBase = SystemClock.uptimeMillis();
            long paceStart = 0;
            boolean wasPaused = false;
            while (!stopped && position < totalSamples) {
                // A seek is applied even while paused, because this runs before the pause check.
                if (seekTo >= 0) {
                    position = Math.min(seekTo, totalSamples);
                    seekTo = -1;
                    scorer.reset();
                    paceBase = SystemClock.uptimeMillis();
                    paceStart = position;
                    l = listener;
                    if (l != null) {
                        l.onSeekComplete();
                    }
                }
                // The devices are stopped once on entering the pause; the loop then polls every 20
                // ms without advancing position.
                if (pause || recorderPaused) {
                    if (!wasPaused) {
                        record.stop();
                        track.pause();
                        wasPaused = true;
                    }
                    SystemClock.sleep(20);
                    continue;
                }
                if (wasPaused) {
                    record.startRecording();
                    track.play();
                    wasPaused = false;
                    paceBase = SystemClock.uptimeMillis();
                    paceStart = position;
                }
                // The last chunk may be shorter than CHUNK. Reading always starts at position, so
                // a seek takes effect.
                int n = (int) Math.min(CHUNK, totalSamples - position);
                // 伴奏
                accomp.seek(position * 2);
                accomp.readFully(bytes, 0, n * 2);
                RecordStore.toShorts(bytes, n * 2, music);
                // 人声
                int got = record.read(mic, 0, n);
                // A negative result is an AudioRecord error; ok = false keeps onRecordEnd from
                // firing.
                if (got < 0) {
                    ok = false;
                    l = listener;
                    if (l != null) {
                        l.onRecordError(1);
                    }
                    break;
                }
                // A short read fills the missing samples with silence, so the vocal file stays
                // aligned with the backing track.
                for (int i = Math.max(got, 0); i < n; i++) {
                    mic[i] = 0;
                }
                float rv = recordVolume;
                // Gain is applied before peak tracking, so peak reflects the scaled voice that is
                // written to the file.
                for (int i = 0; i < n; i++) {
                    mic[i] = RecordStore.clip(mic[i] * rv);
                    peak = Math.max(peak, Math.abs((int) mic[i]));
                }
                RecordStore.toBytes(mic, n, bytes);
                // Writing at position * 2 keeps the vocal aligned with song time; after a backward
                // seek the new take overwrites the old bytes.
                vocal.seek(position * 2);
                vocal.write(bytes, 0, n * 2);
                // The scorer receives the chunk's start time in ms.
                scorer.analyze(bytes, n * 2, position * 1000L / RecordStore.SAMPLE_RATE);
                // 放给耳机：伴奏 + 耳返
                float mv = musicVolume;
                boolean ear = earBack;
                for (int i = 0; i < n; i++) {
                    // The backing is scaled by musicVolume. Mic samples are added at their scaled
                    // level only when ear monitoring is on, and RecordStore.clip limits the sum.
                    out[i] = RecordStore.clip(music[i] * mv + (ear ? mic[i] : 0));
                }
                track.write(out, 0, n);
                position += n;
                // recordedSamples grows only for processed chunks, so paused time is left out.
                recordedSamples += n;
                recordedMs = recordedSamples * 1000L / RecordStore.SAMPLE_RATE;
                // 按真实时间走，不快于播放
                long due = paceBase + (position - paceStart) * 1000L / RecordStore.SAMPLE_RATE;
                // Sleeps until wall-clock time reaches the song time of position counted from
                // paceBase. When the loop is behind, it continues at once, so it never runs ahead
                // of playback.
                long wait = due - SystemClock.uptimeMillis();
                if (wait > 0) {
                    SystemClock.sleep(wait);
                }
            }
            // Cuts the vocal file at the final position, dropping bytes written past it before a
            // backward seek.
            vocal.setLength(position * 2);
        } catch (IOException e) {
            // Any file read or write error ends the take with error 3 and no onRecordEnd.
            ok = false;
            RecordListener l = listener;
            if (l != null) {
                l.onRecordError(3);
            }
        } finally {
            // Devices and files are released on every path out of the try, errors included. stop()
            // exceptions are ignored so that release() still runs.
            running = false;
            try {
                record.stop();
            } catch (IllegalStateException ignored) {
            }
            record.release();
            try {
                track.stop();
            } catch (IllegalStateException ignored) {
            }
            track.release();
            close(accomp);
            close(vocal);
        }
        if (!ok) {
            return;
        }
        // finish runs before the score is read for the callback.
        scorer.finish();
        RecordListener l = listener;
        if (l != null) {
            long sung = getCurPosition();
            // Gain scales the peak toward 16384. Peak 8192 gives 2.0, peak 2000 gives 8.2 clamped
            // to 4, and peak 32767 gives 0.5. No recorded signal gives 1.
            float gain = peak <= 0 ? 1f : Math.max(0.5f, Math.min(4f, 16384f / peak));
            String detail = "score=" + scorer.getScore() + ";notes=" + scorer.getScoredNotes() + ";peak=" + peak
                    + ";recorded=" + recordedMs;
            l.onRecordEnd(sung, duration, gain, scorer.getScore(), (int) recordedMs, detail);
        }
    }

    /**
     * Reports a setup failure: decoding, opening the microphone, or a failed read.
     */
    private void fail(int error) {
        RecordListener l = listener;
        if (l != null) {
            l.onRecordError(error);
        }
    }

    private static void close(RandomAccessFile file) {
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** 录到的人声文件 */
    public File getVocalFile() {
        // Returns the same file the loop writes; during a take it is truncated and rewritten, so
        // read it after the thread ends.
        return RecordStore.vocalFile;
    }
}
