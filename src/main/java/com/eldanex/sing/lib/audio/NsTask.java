/*
 * Builds the final mix file off the UI thread. start() runs run() on a new thread, which calls
 * mix() and records whether it completed. mix() first makes one pass over the whole vocal to get a
 * noise-gate threshold from noiseFloor(). It then walks both files in 20 ms frames of 882 samples,
 * gating, scaling and applying the effect to the vocal before adding the scaled accompaniment.
 * Progress is reported once per whole percent, and onNsFinished follows success or failure unless
 * stop() was called.
 */
package com.eldanex.sing.lib.audio;

import com.eldanex.media.EffectType;
import com.eldanex.sing.lib.RecordStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * 合成任务：人声先降噪(噪声门：按最安静的一成帧估出底噪，低于底噪两倍的帧逐渐压低)，
 * 再乘增益与人声音量、加音效，和乘了伴奏音量的伴奏相加，写成 RecordStore.mixFile。
 * 在自己的线程里运行，进度和结束通过 NsTaskListener 回调(在该线程上)。
 */
public class NsTask implements Runnable {

    public interface NsTaskListener {
        void onNsProgress(float progress);

        void onNsFinished();
    }

    /** 20ms 一帧 */
    private static final int FRAME = RecordStore.SAMPLE_RATE / 50;

    private final File vocalFile;
    private final File accompFile;
    private final File mixFile;
    private final float gain;
    private final float voiceVolume;
    private final float musicVolume;
    private final EffectType effectType;
    /** 人声相对伴奏的移动(样本)，正数为推后 */
    private long voiceOffset;
    private volatile NsTaskListener listener;
    private volatile boolean running;
    private volatile boolean stopped;
    private volatile boolean success;
    private Thread thread;

    public NsTask(float gain, float voiceVolume, float musicVolume, EffectType effectType) {
        // Takes the session files from RecordStore at construction time, so RecordStore.prepare()
        // has to have run first.
        this(RecordStore.vocalFile, RecordStore.accompFile, RecordStore.mixFile, gain, voiceVolume, musicVolume, effectType);
    }

    public NsTask(File vocalFile, File accompFile, File mixFile, float gain, float voiceVolume, float musicVolume, EffectType effectType) {
        this.vocalFile = vocalFile;
        this.accompFile = accompFile;
        this.mixFile = mixFile;
        this.gain = gain;
        this.voiceVolume = voiceVolume;
        this.musicVolume = musicVolume;
        this.effectType = effectType;
    }

    /** 人声相对伴奏移动 ms 毫秒(正数推后) */
    public void setVoiceOffset(long ms) {
        voiceOffset = ms * RecordStore.SAMPLE_RATE / 1000L;
    }

    public void setListener(NsTaskListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        // Once a thread exists, later calls do nothing, so a task runs at most once.
        if (thread == null) {
            running = true;
            thread = new Thread(this, "NsTask");
            thread.start();
        }
    }

    public boolean isRunning() {
        return running;
    }

    /** 中止；不再回调 onNsFinished */
    public void stop() {
        // mix() checks this once per frame and returns false, leaving a partly written mix file.
        stopped = true;
    }

    /** 是否已完整写出合成文件 */
    public boolean isSuccess() {
        return success;
    }

    public File getMixFile() {
        return mixFile;
    }

    @Override
    public void run() {
        running = true;
        try {
            // An IOException still ends in onNsFinished, with isSuccess() false.
            success = mix();
        } catch (IOException e) {
            success = false;
        } finally {
            running = false;
        }
        NsTaskListener l = listener;
        if (!stopped && l != null) {
            l.onNsFinished();
        }
    }

    /**
     * 噪声门的门限：各帧 RMS 的第 10 百分位(底噪)的两倍；人声与底噪相差不到 4 倍(第 90 百分位
     * 不到底噪的 4 倍)时说明分不出噪声，返回 0 不做降噪。
     */
    static float noiseFloor(RandomAccessFile vocal, long samples) throws IOException {
        // Trailing samples that don't fill a whole frame are left out; fewer than 882 samples
        // return 0.
        int frames = (int) (samples / FRAME);
        if (frames == 0) {
            return 0f;
        }
        float[] rms = new float[frames];
        byte[] bytes = new byte[FRAME * 2];
        short[] buf = new short[FRAME];
        vocal.seek(0);
        for (int f = 0; f < frames; f++) {
            vocal.readFully(bytes);
            RecordStore.toShorts(bytes, bytes.length, buf);
            double sum = 0;
            for (short s : buf) {
                sum += (double) s * s;
            }
            rms[f] = (float) Math.sqrt(sum / FRAME);
        }
        Arrays.sort(rms);
        // Example with 100 frames: floor is rms[10] and loud is rms[90]. Floor 300 and loud 2000
        // give a threshold of 600. Floor 600 and loud 2000 miss the 4x gap and give 0.
        float floor = rms[frames / 10];
        float loud = rms[Math.min(frames - 1, frames * 9 / 10)];
        return loud < floor * 4f ? 0f : floor * 2f;
    }

    private boolean mix() throws IOException {
        RandomAccessFile vocal = new RandomAccessFile(vocalFile, "r");
        RandomAccessFile accomp = null;
        OutputStream out = null;
        try {
            accomp = accompFile != null && accompFile.exists() ? new RandomAccessFile(accompFile, "r") : null;
            out = new BufferedOutputStream(new FileOutputStream(mixFile));
            long samples = vocal.length() / 2;
            long accompSamples = accomp == null ? 0 : accomp.length() / 2;
            // The threshold is measured on the unshifted vocal. This pass moves the file pointer,
            // which does no harm because readSamples seeks on every call.
            float threshold = noiseFloor(vocal, samples);
            EffectProcessor effect = new EffectProcessor();
            effect.setEffectType(effectType);
            byte[] vb = new byte[FRAME * 2];
            byte[] ab = new byte[FRAME * 2];
            short[] v = new short[FRAME];
            short[] a = new short[FRAME];
            short[] o = new short[FRAME];
            // The gate starts fully open. With threshold 0 no frame counts as quiet, so it stays
            // open.
            float gate = 1f;
            if (accomp != null) {
                accomp.seek(0);
            }
            long done = 0;
            int lastPercent = -1;
            while (done < samples) {
                if (stopped) {
                    return false;
                }
                int n = (int) Math.min(FRAME, samples - done);
                RecordStore.readSamples(vocal, samples, done - voiceOffset, n, v, vb);
                // The accompaniment is read in sequence without seeking. This works because done
                // advances by n and an equals n until the accompaniment runs out; after that an is
                // 0 and the rest is silence. Output stops at the vocal's end.
                int an = accomp == null ? 0 : (int) Math.max(0, Math.min(n, accompSamples - done));
                if (an > 0) {
                    accomp.readFully(ab, 0, an * 2);
                    RecordStore.toShorts(ab, an * 2, a);
                }
                for (int i = an; i < n; i++) {
                    a[i] = 0;
                }
                double sum = 0;
                for (int i = 0; i < n; i++) {
                    sum += (double) v[i] * v[i];
                }
                float rms = (float) Math.sqrt(sum / n);
                // Quiet frames are pulled down to 0.1, about -20 dB, not to silence.
                float target = rms < threshold ? 0.1f : 1f;
                // Each sample closes 0.2% of the remaining gap, so over one 882-sample frame the
                // gate covers about 83% of the way to its target.
                for (int i = 0; i < n; i++) {
                    // 门的开合在一帧内平滑过渡
                    gate += (target - gate) * 0.002f;
                    float voice = effect.process(v[i] * gate * gain * voiceVolume);
                    o[i] = RecordStore.clip(voice + a[i] * musicVolume);
                }
                // vb is reused as the output buffer, since this frame's vocal bytes were already
                // decoded.
                RecordStore.toBytes(o, n, vb);
                out.write(vb, 0, n * 2);
                done += n;
                // The callback fires only when the whole percent changes, so about 100 times per
                // mix, each time with the fraction done.
                int percent = (int) (done * 100 / samples);
                NsTaskListener l = listener;
                if (percent != lastPercent && l != null) {
                    l.onNsProgress(done / (float) samples);
                    lastPercent = percent;
                }
            }
            return true;
        } finally {
            // Closing the buffered stream writes out its last bytes.
            if (out != null) {
                out.close();
            }
            vocal.close();
            if (accomp != null) {
                accomp.close();
            }
        }
    }
}
