/*
 * Routes both CenterSeekBar callbacks, mid-drag progress and touch release, to
 * RecordingCompletedActivity.onSeekBarChanged. The progress value is not passed on, so both cases
 * make the same call.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.heartfelt.widget.CenterSeekBar;

public class RecordingSeekListener implements CenterSeekBar.OnSeekBarChangeListener {
    final RecordingCompletedActivity activity;

    RecordingSeekListener(RecordingCompletedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(int progress) {
        activity.onSeekBarChanged();
    }

    @Override
    public void onProgress(int progress) {
        activity.onSeekBarChanged();
    }
}
