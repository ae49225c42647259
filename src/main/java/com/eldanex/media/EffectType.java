/*
 * Each constant fixes a display name plus reverb values (room size, damping, wet) and echo values
 * (delay, decay), exposed as public final fields; only the name goes through a getter. Every
 * constant with echoDelayMs 0 also has echoDecay 0.
 */
package com.eldanex.media;

/**
 * 人声音效。每种音效是一组混响/回声参数，试听(AuditionPlayer)和合成(NsTask)都按它处理人声。
 * 顺序即界面上的顺序，第一个是默认的原声。
 */
public enum EffectType {
    ORIGINAL("原声", 0f, 0f, 0f, 0, 0f),
    KTV("KTV", 0.55f, 0.40f, 0.25f, 0, 0f),
    STUDIO("录音棚", 0.35f, 0.55f, 0.15f, 0, 0f),
    CONCERT("演唱会", 0.80f, 0.30f, 0.35f, 120, 0.20f),
    THEATER("剧场", 0.70f, 0.45f, 0.30f, 60, 0.15f),
    ETHEREAL("空灵", 0.90f, 0.20f, 0.45f, 250, 0.30f),
    POP("流行", 0.45f, 0.50f, 0.20f, 0, 0f),
    ROCK("摇滚", 0.60f, 0.60f, 0.25f, 90, 0.25f);

    private final String name;
    /** 混响房间大小 0..1 */
    public final float roomSize;
    /** 高频衰减 0..1 */
    public final float damping;
    /** 混响湿声比例 0..1 */
    public final float wet;
    /** 回声延迟(ms)，0 表示无回声 */
    public final int echoDelayMs;
    /** 回声衰减 0..1 */
    public final float echoDecay;

    EffectType(String name, float roomSize, float damping, float wet, int echoDelayMs, float echoDecay) {
        this.name = name;
        this.roomSize = roomSize;
        this.damping = damping;
        this.wet = wet;
        this.echoDelayMs = echoDelayMs;
        this.echoDecay = echoDecay;
    }

    /**
     * Returns the display label; the enum's own name() still gives the constant identifier, such
     * as KTV.
     */
    public String getName() {
        return name;
    }
}
