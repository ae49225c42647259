/*
 * Scores singing against a timed note list. analyze cuts 16-bit PCM into frames of up to 2048
 * samples and measures each frame's loudness, plus its pitch via detectFrequency when loud enough.
 * scoreFrame then finds the note at the frame's song time by binary search and counts frames and
 * hits. When time moves to another note, finishNote turns the count into a note score and tells
 * the listener. Scoring state is guarded by the object's lock, but analyze shares the samples
 * buffer and lastPitch, so its calls must not overlap; notes must be sorted by start time and must
 * not overlap.
 */
package com.eldanex.sing.lib.score;

import com.zlm.hp.lyrics.model.LyricsLineInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 打分：把唱的 PCM(16 位单声道)分帧测出音高，与歌曲音准线上同一时刻的音符比较。
 * 一个音符唱完时算出它的得分(唱中的有声帧占该音符所有帧的百分比，音高按八度折叠，
 * 容差见 ScoreSettingActivity)，总分是已唱音符得分的平均。
 * 没有音准线时按歌词行打分：歌词行内出声的帧算唱中。
 */
public class ScoreCalculator {

    /** 打分回调，实现者只需覆盖自己关心的方法 */
    public interface ScoreListener {
        /** 唱出的音高(MIDI)，没有声音时为 0 */
        default void onPitchChanged(int pitch) {
        }

        /** 此刻应唱的音高(MIDI)，没有音符时为 0 */
        default void onPitchShown(int pitch) {
        }

        /** 一个音符唱完：它的得分和它的开始时间 */
        default void onScoreUpdate(int noteScore, long mediaTime) {
        }

        /** 一个音符唱完：它的得分和当前总分 */
        default void onScoreChanged(int noteScore, long totalScore) {
        }

        /** 一个音符唱完：它的得分(0..100)，用于显示一次评价 */
        default void onScoreLevelChanged(int noteScore) {
        }

        /** 音量 0..1 */
        default void onVolumeChanged(float level) {
        }
    }

    /** 每次测音高的样本数 */
    static final int FRAME = 2048;
    /** 低于此音量(0..1)的帧算作没出声 */
    static final float SILENCE = 0.02f;

    private final int sampleRate;
    private ScoreListener listener;
    /**
     * Segments to score; entries with pitch -1 come from lyric lines.
     */
    private List<PitchNote> notes = new ArrayList<>();
    private boolean fromLyrics;

    /**
     * Index of the note the current frames belong to, or -1 between notes; noteFrames and noteHits
     * count that note's frames so far.
     */
    private int currentNote = -1;
    private int noteFrames;
    private int noteHits;
    private int currentScore;
    private int scoreSum;
    /**
     * scoreSum and scoredNotes give the running average returned by getScore.
     */
    private int scoredNotes;
    /**
     * Last values sent to the listener, so the pitch callbacks fire only on change.
     */
    private int lastPitch;
    private int lastShown;
    private final short[] samples = new short[FRAME];

    public ScoreCalculator() {
        this(44100);
    }

    public ScoreCalculator(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setScoreListener(ScoreListener listener) {
        this.listener = listener;
    }

    /** 设置音准线；null 或空表示没有音准线 */
    public synchronized void setPitchInfo(List<PitchNote> pitches) {
        reset();
        // The list is copied, so later changes to the caller's list do not reach the scorer.
        notes = pitches == null ? new ArrayList<>() : new ArrayList<>(pitches);
        fromLyrics = false;
    }

    /** 没有音准线时用歌词行作为打分的段落 */
    public synchronized void setLyricsInfo(Map<Integer, LyricsLineInfo> lines) {
        // Lyric lines are ignored while a real pitch line is set; an earlier lyric list is
        // replaced.
        if (!notes.isEmpty() && !fromLyrics) {
            return;
        }
        reset();
        notes = new ArrayList<>();
        if (lines != null) {
            for (LyricsLineInfo line : lines.values()) {
                // Pitch -1 makes hits accept any voiced frame inside the line.
                notes.add(new PitchNote(line.getStartTime(), line.getEndTime(), -1));
            }
        }
        fromLyrics = true;
    }

    public synchronized void reset() {
        currentNote = -1;
        noteFrames = 0;
        noteHits = 0;
        currentScore = 0;
        scoreSum = 0;
        scoredNotes = 0;
        lastPitch = 0;
        lastShown = 0;
    }

    /** 总分 0..100：已唱音符得分的平均 */
    public synchronized int getScore() {
        // E.g. note scores 100, 80 and 70 sum to 250 and average 83.
        return scoredNotes == 0 ? 0 : Math.round(scoreSum / (float) scoredNotes);
    }

    /** 最近唱完的一个音符的得分 */
    public synchronized int getCurrentScore() {
        return currentScore;
    }

    /** 参加了打分的音符数 */
    public synchronized int getScoredNotes() {
        return scoredNotes;
    }

    /**
     * 分析一段 PCM：pcm 的前 length 字节(16 位小端单声道)，第一个样本对应歌曲时间 mediaTime(ms)。
     */
    public void analyze(byte[] pcm, int length, long mediaTime) {
        // An odd trailing byte is dropped.
        int total = length / 2;
        int pos = 0;
        while (pos < total) {
            int n = Math.min(FRAME, total - pos);
            for (int i = 0; i < n; i++) {
                int b = (pos + i) * 2;
                // Little-endian: the low byte is masked to 0..255 and the high byte keeps its
                // sign, e.g. bytes 0x34 then 0x12 give 0x1234.
                samples[i] = (short) ((pcm[b] & 0xff) | (pcm[b + 1] << 8));
            }
            // Song time of the frame's first sample. For example, the second frame at 44100 Hz
            // starts 2048000/44100 = 46 ms later.
            long time = mediaTime + pos * 1000L / sampleRate;
            analyzeFrame(samples, n, time);
            pos += n;
        }
    }

    private void analyzeFrame(short[] frame, int n, long time) {
        double sum = 0;
        for (int i = 0; i < n; i++) {
            sum += (double) frame[i] * frame[i];
        }
        // RMS over full scale 32768, so a frame with RMS 655 comes out at about 0.02, right at the
        // silence threshold.
        float level = n == 0 ? 0f : (float) (Math.sqrt(sum / n) / 32768.0);
        int pitch = 0;
        if (level >= SILENCE) {
            float freq = detectFrequency(frame, n, sampleRate);
            pitch = freq > 0 ? frequencyToMidi(freq) : 0;
        }
        ScoreListener l = listener;
        if (l != null) {
            // Volume is scaled by four and capped, so any level of 0.25 or more reports 1.
            l.onVolumeChanged(Math.min(1f, level * 4f));
            if (pitch != lastPitch) {
                l.onPitchChanged(pitch);
            }
        }
        lastPitch = pitch;
        scoreFrame(pitch, level >= SILENCE, time);
    }

    private synchronized void scoreFrame(int pitch, boolean voiced, long time) {
        int index = noteAt(time);
        // Moving to another note, or into a gap (-1), closes the previous note; frames in gaps are
        // not counted.
        if (index != currentNote) {
            finishNote();
            currentNote = index;
        }
        int expected = 0;
        if (index >= 0) {
            PitchNote note = notes.get(index);
            noteFrames++;
            if (voiced && hits(pitch, note.pitch)) {
                noteHits++;
            }
            // Lyric segments show 0 because their pitch is -1.
            expected = Math.max(note.pitch, 0);
        }
        if (expected != lastShown && listener != null) {
            listener.onPitchShown(expected);
        }
        lastShown = expected;
    }

    /** 唱出的音高是否算唱中目标：按八度折叠后相差不超过容差(半音) */
    static boolean hits(int sung, int target) {
        if (target < 0) {
            return true;
        }
        if (sung <= 0) {
            return false;
        }
        // Octave folding: sung 72 against target 61 differs by 11, which folds to 1 and is a hit
        // at the default tolerance of 1.
        int diff = Math.abs(sung - target) % 12;
        diff = Math.min(diff, 12 - diff);
        return diff <= ScoreSettingActivity.getTolerance();
    }

    private void finishNote() {
        // With no open note, or one that got no frames, there is nothing to score and the counters
        // are just cleared.
        if (currentNote < 0 || noteFrames == 0) {
            noteFrames = 0;
            noteHits = 0;
            return;
        }
        // E.g. 7 hit frames out of 10 give 70.
        int noteScore = Math.round(100f * noteHits / noteFrames);
        currentScore = noteScore;
        scoreSum += noteScore;
        scoredNotes++;
        long start = notes.get(currentNote).startTime;
        noteFrames = 0;
        noteHits = 0;
        ScoreListener l = listener;
        // Listeners are called with this object's lock held, because finishNote only runs inside
        // synchronized methods.
        if (l != null) {
            l.onScoreUpdate(noteScore, start);
            l.onScoreChanged(noteScore, getScore());
            l.onScoreLevelChanged(noteScore);
        }
    }

    /** 歌曲结束时把最后一个音符也算进去 */
    public synchronized void finish() {
        finishNote();
        // Cleared so that a later frame inside the same note opens it afresh instead of adding to
        // a note already scored.
        currentNote = -1;
    }

    private int noteAt(long time) {
        int low = 0;
        int high = notes.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            PitchNote note = notes.get(mid);
            // Notes are half-open: a time equal to endTime belongs to the next note or to none.
            if (time < note.startTime) {
                high = mid - 1;
            } else if (time >= note.endTime) {
                low = mid + 1;
            } else {
                return mid;
            }
        }
        return -1;
    }

    /** 频率(Hz)转 MIDI 音高 */
    public static int frequencyToMidi(float freq) {
        // E.g. 440 Hz gives 69 and 261.6 Hz gives 60.
        return (int) Math.round(69 + 12 * Math.log(freq / 440.0) / Math.log(2));
    }

    /**
     * 用差分函数(YIN)测基频，范围 70..1000 Hz；测不出返回 0。
     */
    public static float detectFrequency(short[] x, int n, int sampleRate) {
        // At 44100 Hz the lags run from 44 samples (about 1000 Hz) to 630 (70 Hz), cut to half the
        // frame. A frame too short for that range, including n = 0, returns 0.
        int minLag = sampleRate / 1000;
        int maxLag = Math.min(sampleRate / 70, n / 2);
        if (maxLag <= minLag + 2) {
            return 0;
        }
        double[] d = new double[maxLag + 1];
        // The sum covers n - maxLag samples so that x[i + lag] stays inside the frame at the
        // largest lag.
        int window = n - maxLag;
        for (int lag = 1; lag <= maxLag; lag++) {
            double s = 0;
            for (int i = 0; i < window; i++) {
                double diff = x[i] - x[i + lag];
                s += diff * diff;
            }
            d[lag] = s;
        }
        // 累积平均归一化
        double running = 0;
        double[] cmnd = new double[maxLag + 1];
        cmnd[0] = 1;
        for (int lag = 1; lag <= maxLag; lag++) {
            running += d[lag];
            // Each value is divided by the mean of the values up to its lag, so the curve starts
            // near 1 and dips towards 0 at the period.
            cmnd[lag] = running == 0 ? 1 : d[lag] * lag / running;
        }
        int best = -1;
        for (int lag = Math.max(2, minLag); lag < maxLag; lag++) {
            // The first lag below 0.15 is taken, then followed down to the bottom of that dip.
            if (cmnd[lag] < 0.15) {
                while (lag + 1 < maxLag && cmnd[lag + 1] < cmnd[lag]) {
                    lag++;
                }
                best = lag;
                break;
            }
        }
        if (best < 0) {
            return 0;
        }
        // 抛物线插值
        double lag = best;
        // best is always below maxLag, so best + 1 is a valid index.
        if (best > 1 && best < maxLag) {
            double a = cmnd[best - 1];
            double b = cmnd[best];
            double c = cmnd[best + 1];
            double den = a - 2 * b + c;
            if (den != 0) {
                // The vertex of the parabola through the three neighbours refines the lag to a
                // fraction of a sample.
                lag = best + 0.5 * (a - c) / den;
            }
        }
        // E.g. a lag of 100 samples at 44100 Hz gives 441 Hz.
        return (float) (sampleRate / lag);
    }
}
