/*
 * Forwards clicks from a view wired by RecordingCompletedActivity_ViewBinding to the activity's
 * onClickView, passing the clicked view unchanged.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RecordingClick1 extends DebouncingOnClickListener {
    final RecordingCompletedActivity_ViewBinding binding;
    final RecordingCompletedActivity activity;

    RecordingClick1(RecordingCompletedActivity_ViewBinding binding, RecordingCompletedActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Reached only through ButterKnife's DebouncingOnClickListener, which ignores further
        // clicks until its posted re-enable runs.
        activity.onClickView(view);
    }
}
