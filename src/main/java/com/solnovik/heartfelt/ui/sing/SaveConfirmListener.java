/*
 * On the dialog's positive button, releases the player, schedules a keep-time report, sets result
 * 100, clears LyricsManager and finishes the activity. Other buttons are ignored here.
 */
package com.solnovik.heartfelt.ui.sing;

import android.content.DialogInterface;

import com.solnovik.heartfelt.logic.LyricsManager;

public class SaveConfirmListener implements DialogInterface.OnClickListener {
    final RecordingCompletedActivity activity;

    SaveConfirmListener(RecordingCompletedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.releasePlayer();

            // Posted on manyLineLyricsView with a 500 ms delay, so the report is sent after this
            // method returns and its duration includes that delay.
            activity.manyLineLyricsView.postDelayed(new ReportKeepTimeTask(this), 500);

            activity.setResult(100);
            LyricsManager.getInstance(activity).clear();
            activity.finish();
        }
    }
}
