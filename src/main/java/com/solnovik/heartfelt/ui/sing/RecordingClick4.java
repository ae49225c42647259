/*
 * Passes debounced clicks from a view bound by RecordingCompletedActivity_ViewBinding on to the
 * activity's onClickView with the view itself.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RecordingClick4 extends DebouncingOnClickListener {
    final RecordingCompletedActivity_ViewBinding binding;
    final RecordingCompletedActivity activity;

    RecordingClick4(RecordingCompletedActivity_ViewBinding binding, RecordingCompletedActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The debouncing base class lets through only the first click until its re-enable runnable
        // runs.
        activity.onClickView(view);
    }
}
