/*
 * Runnable posted by AuditionEventHandler.onPlayPause that pauses the activity's lyrics view on
 * the handler's thread.
 */
package com.solnovik.heartfelt.ui.sing;

public class PausePlaybackTask implements Runnable {
    final AuditionEventHandler owner;

    PausePlaybackTask(AuditionEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.manyLineLyricsView.pause();
    }
}
