/*
 * Receives encoder callbacks for RecordingCompletedActivity. It turns progress into a saving
 * percentage, shown only when that percentage changes, and on finish it either reports no network
 * or lets the activity continue.
 */
package com.solnovik.heartfelt.ui.sing;

import com.eldanex.sing.lib.encode.EncodeCallback;
import com.solnovik.heartfelt.utils.NetworkUtils;

import app.util.Logger;

public class RecordingEncodeListener implements EncodeCallback {

    final RecordingCompletedActivity activity;

    RecordingEncodeListener(RecordingCompletedActivity a) {
        this.activity = a;
    }

    @Override
    public void onEncodeFinished(boolean success) {
        Logger.info(RecordingCompletedActivity.TAG, "onEncodeFinished  success = " + success);

        // encodeFinished is set whatever the value of success and whatever the network state.
        activity.encodeFinished = true;
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.mWorkHandler.post(new NoNetworkRunnable(this));
        } else {
            activity.onEncodeComplete();
        }
    }

    @Override
    public void onEncodeProgress(float progress) {
        // Maps progress in 0..1 onto 0..50. For example, 0.5 becomes 50 after the int cast and
        // then 25 after the division.
        activity.encodeProgress = (int) (progress * 100) / 2;
        // Equal values are skipped, so the label is refreshed once for each whole step rather than
        // on every callback.
        if (activity.encodeProgress == activity.lastEncodeProgress) {
            return;
        }
        activity.mWorkHandler.post(new SaveProgressRunnable(this));
        // lastEncodeProgress is only updated after a post, so it always holds the last value that
        // was sent to the label.
        activity.lastEncodeProgress = activity.encodeProgress;
    }
}
