/*
 * Forwards one bound view's clicks to RecordingCompletedActivity.onClickView, handing over the
 * clicked view as received.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RecordingClick3 extends DebouncingOnClickListener {
    final RecordingCompletedActivity_ViewBinding binding;
    final RecordingCompletedActivity activity;

    RecordingClick3(RecordingCompletedActivity_ViewBinding binding, RecordingCompletedActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Invoked by ButterKnife's DebouncingOnClickListener, which drops repeat clicks arriving
        // before its posted re-enable runs.
        activity.onClickView(view);
    }
}
