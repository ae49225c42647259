/*
 * Finishes the SingActivity it holds when run, so a posted task can close the screen.
 */
package com.solnovik.heartfelt.ui.sing;

public class FinishActivityRunnable implements Runnable {
    final SingActivity activity;

    FinishActivityRunnable(SingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
