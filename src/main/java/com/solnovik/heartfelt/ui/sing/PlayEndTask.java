/*
 * Runnable posted when playback ends. It detaches the listener, drops the activity's player
 * reference, then calls releasePlayer.
 */
package com.solnovik.heartfelt.ui.sing;

public class PlayEndTask implements Runnable {
    final AuditionEventHandler owner;

    PlayEndTask(AuditionEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.auditionPlayer != null)
            owner.activity.auditionPlayer.setListener(null);
        owner.activity.auditionPlayer = null;
        owner.activity.releasePlayer();
    }
}
