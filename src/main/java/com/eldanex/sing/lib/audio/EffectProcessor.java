/*
 * Adds echo and reverb to vocal samples according to the chosen effect type, one sample per
 * process() call. Delay lines and their positions persist between calls, so samples must arrive in
 * order, and reset() clears them after a jump. setEffectType, reset and process are synchronized,
 * so a change from another thread lands between samples.
 */
package com.eldanex.sing.lib.audio;

import com.eldanex.media.EffectType;
import com.eldanex.sing.lib.RecordStore;

/**
 * 按 EffectType 给人声加混响(4 个梳状 + 2 个全通滤波器)和回声。带状态：连续的数据按顺序送入，
 * 跳转播放位置后调用 reset()。
 */
public class EffectProcessor {

    private static final int[] COMB_MS = {29, 37, 41, 43};
    private static final int[] ALLPASS_MS = {5, 2};

    private EffectType type = EffectType.ORIGINAL;
    private final float[][] combs = new float[COMB_MS.length][];
    private final int[] combPos = new int[COMB_MS.length];
    private final float[] combLow = new float[COMB_MS.length];
    private final float[][] allpasses = new float[ALLPASS_MS.length][];
    private final int[] allpassPos = new int[ALLPASS_MS.length];
    private float[] echo = new float[1];
    private int echoPos;

    public EffectProcessor() {
        int rate = RecordStore.SAMPLE_RATE;
        for (int i = 0; i < COMB_MS.length; i++) {
            // 29 ms gives 1278 samples. The four comb lengths differ, so their echoes don't line
            // up.
            combs[i] = new float[rate * COMB_MS[i] / 1000];
        }
        for (int i = 0; i < ALLPASS_MS.length; i++) {
            // 5 ms gives 220 samples and 2 ms gives 88.
            allpasses[i] = new float[rate * ALLPASS_MS[i] / 1000];
        }
    }

    public synchronized void setEffectType(EffectType type) {
        this.type = type == null ? EffectType.ORIGINAL : type;
        // A 250 ms delay gives 11025 samples. The minimum of 1 keeps the modulo in process() valid
        // when there is no echo, and the buffer is only replaced when its length changes.
        int echoLen = Math.max(1, RecordStore.SAMPLE_RATE * this.type.echoDelayMs / 1000);
        if (echo.length != echoLen) {
            echo = new float[echoLen];
            echoPos = 0;
        }
    }

    public EffectType getEffectType() {
        return type;
    }

    public synchronized void reset() {
        for (int i = 0; i < combs.length; i++) {
            java.util.Arrays.fill(combs[i], 0f);
            combPos[i] = 0;
            combLow[i] = 0f;
        }
        for (int i = 0; i < allpasses.length; i++) {
            java.util.Arrays.fill(allpasses[i], 0f);
            allpassPos[i] = 0;
        }
        java.util.Arrays.fill(echo, 0f);
        echoPos = 0;
    }

    /** 处理一个样本(浮点，未限幅) */
    public synchronized float process(float in) {
        EffectType t = type;
        if (t == EffectType.ORIGINAL) {
            return in;
        }
        float out = in;
        if (t.echoDelayMs > 0) {
            float delayed = echo[echoPos];
            // The stored value includes the decayed delayed sample, so each repeat is weaker by
            // another factor of echoDecay.
            echo[echoPos] = in + delayed * t.echoDecay;
            echoPos = (echoPos + 1) % echo.length;
            out += delayed * t.echoDecay;
        }
        if (t.wet > 0) {
            // A roomSize of 0 gives 0.7 feedback and a roomSize of 1 gives 0.98, which makes a
            // longer tail.
            float feedback = 0.7f + 0.28f * t.roomSize;
            float rev = 0;
            for (int i = 0; i < combs.length; i++) {
                float[] buf = combs[i];
                float y = buf[combPos[i]];
                // This is a one-pole low-pass inside the feedback path; larger damping dulls the
                // repeats faster.
                combLow[i] = y * (1 - t.damping) + combLow[i] * t.damping;
                // The combs are fed the dry input, not the echoed signal.
                buf[combPos[i]] = in + combLow[i] * feedback;
                combPos[i] = (combPos[i] + 1) % buf.length;
                rev += y;
            }
            rev /= combs.length;
            for (int i = 0; i < allpasses.length; i++) {
                float[] buf = allpasses[i];
                float b = buf[allpassPos[i]];
                float y = -rev + b;
                buf[allpassPos[i]] = rev + b * 0.5f;
                allpassPos[i] = (allpassPos[i] + 1) % buf.length;
                rev = y;
            }
            // Dry signal and reverb are crossfaded by wet, with the reverb part scaled by 2.
            out = out * (1 - t.wet) + rev * t.wet * 2;
        }
        return out;
    }
}
