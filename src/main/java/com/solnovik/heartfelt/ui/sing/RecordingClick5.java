/*
 * Sends clicks from a RecordingCompletedActivity_ViewBinding-wired view to
 * RecordingCompletedActivity.onClickView, including the clicked view.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RecordingClick5 extends DebouncingOnClickListener {
    final RecordingCompletedActivity_ViewBinding binding;
    final RecordingCompletedActivity activity;

    RecordingClick5(RecordingCompletedActivity_ViewBinding binding, RecordingCompletedActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // ButterKnife's DebouncingOnClickListener calls this only once for clicks arriving before
        // its posted re-enable runs.
        activity.onClickView(view);
    }
}
