/*
 * Handles the discard dialog's buttons. On the positive button it releases the player, sets result
 * 101, clears the shared LyricsManager and finishes RecordingCompletedActivity; any other button
 * does nothing here.
 */
package com.solnovik.heartfelt.ui.sing;

import android.content.DialogInterface;

import com.solnovik.heartfelt.logic.LyricsManager;

public class DiscardConfirmListener implements DialogInterface.OnClickListener {
    final RecordingCompletedActivity activity;

    DiscardConfirmListener(RecordingCompletedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.releasePlayer();
            activity.setResult(101);
            LyricsManager.getInstance(activity).clear();
            activity.finish();
        }
    }
}
