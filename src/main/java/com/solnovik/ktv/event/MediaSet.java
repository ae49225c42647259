/*
 * Mutable audio settings with defaults: track position 1, song volume 0.7 and singer volume 1.0.
 */
package com.solnovik.ktv.event;

public class MediaSet {
    public int primaryAndAccompany = 1;           //原唱和伴奏位置

    public float songVolume = 0.7f;

    public float singerVolume = 1.0f;
}
