/*
 * A runnable wrapper that calls startSing on the sing screen, so that call can be posted or
 * delayed.
 */
package com.solnovik.heartfelt.ui.sing;

public class ResumeRecordingRunnable implements Runnable {

    final SingActivity activity;


    ResumeRecordingRunnable(SingActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.startSing();
    }

}
