/*
 * Runnable that pauses the recorder's playback view; its field named activity holds the long-click
 * listener, so the activity is one step further away.
 */
package com.solnovik.ktv.activity;

public class VideoPauseRunnable implements Runnable {
    final VideoRecorderLongClickListener activity;

    VideoPauseRunnable(VideoRecorderLongClickListener videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void run() {
        activity.activity.plTextureView.pause();
    }
}
