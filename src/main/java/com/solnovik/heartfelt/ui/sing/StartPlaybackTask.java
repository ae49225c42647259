/*
 * Runnable posted on playback start. It starts the lyrics view at the player's position, read when
 * the task runs.
 */
package com.solnovik.heartfelt.ui.sing;

public class StartPlaybackTask implements Runnable {
    final AuditionEventHandler owner;

    StartPlaybackTask(AuditionEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.manyLineLyricsView.play(owner.activity.auditionPlayer.getCurrentPosition());
    }
}
