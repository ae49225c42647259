/*
 * Calls SingActivity.updateProgress each time it is run, so the progress update can be posted as a
 * task.
 */
package com.solnovik.heartfelt.ui.sing;

public class SingUpdateRunnable implements Runnable {
    final SingActivity activity;

    SingUpdateRunnable(SingActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        activity.updateProgress();
    }
}
