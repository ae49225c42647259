/*
 * When the discard dialog is confirmed, stops playback and any running processing, mixing or
 * upload, schedules a delayed report, clears the shared lyrics state and closes the screen with
 * result 100; other buttons do nothing.
 */
package com.solnovik.heartfelt.ui.sing;

import android.content.DialogInterface;

import com.solnovik.heartfelt.logic.LyricsManager;

public class DiscardConfirmListener2 implements DialogInterface.OnClickListener {

    final RecordingCompletedActivity activity;

    DiscardConfirmListener2(RecordingCompletedActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.stopPlay();
            if (activity.audioProcessor != null && activity.audioProcessor.isRunning()) {
                // The listener is detached before the processor stops, so processTask gets no
                // callbacks from the stopped processor.
                activity.processTask.setListener(null);
                activity.audioProcessor.stop();
            }
            if (activity.mixTask != null) {
                activity.mixTask.cancel(true);
            }
            if (activity.uploadCall != null) {
                activity.uploadCall.cancel();
            }
            // This is posted to a view with a 500 ms delay, so the report runs after finish() and
            // the time it measures includes that delay.
            activity.manyLineLyricsView.postDelayed(new DiscardReportRunnable(this), 500);
            activity.setResult(100);
            LyricsManager.getInstance(activity).clear();
            activity.finish();
        }
    }
}
