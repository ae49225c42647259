/*
 * Carries one audio level captured by SingScoreListener and, when run, applies it to the
 * activity's voicLine view.
 */
package com.solnovik.heartfelt.ui.sing;

public class VolumeUpdateRunnable implements Runnable {

    final SingScoreListener owner;
    final float volume;

    VolumeUpdateRunnable(SingScoreListener owner, float volume){
        this.owner = owner;
        this.volume = volume;
    }

    @Override
    public void run() {
        owner.activity.voicLine.setVolume(volume);
    }
}
