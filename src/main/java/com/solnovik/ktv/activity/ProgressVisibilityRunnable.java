package com.solnovik.ktv.activity;

/**
 * Runs on the UI thread with the stream quality the live room reports (0 to 3: 优, 良, 中, 差).
 * The network note slides in at 差 and out again at any better value.
 */
public class ProgressVisibilityRunnable implements Runnable {
    final KtvStreamCallback host;
    final int quality;

    ProgressVisibilityRunnable(KtvStreamCallback host, int quality) {
        this.host = host;
        this.quality = quality;
    }

    @Override
    public void run() {
        host.activity.showNetErrorNote(quality >= 3);
    }
}
