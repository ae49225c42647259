/*
 * Forwards clicks from a view wired by RecordingCompletedActivity_ViewBinding to
 * RecordingCompletedActivity.onClickView, together with that view.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RecordingClick2 extends DebouncingOnClickListener {
    final RecordingCompletedActivity_ViewBinding binding;
    final RecordingCompletedActivity activity;

    RecordingClick2(RecordingCompletedActivity_ViewBinding binding, RecordingCompletedActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // ButterKnife's debouncing base calls this only for the first of several rapid clicks,
        // before its re-enable runs.
        activity.onClickView(view);
    }
}
