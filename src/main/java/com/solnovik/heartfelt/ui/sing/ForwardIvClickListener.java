/*
 * Forwards clicks on the recording-completed screen's forward_iv view to the activity's shared
 * onClickView handler, once ButterKnife's debouncing lets the click through.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ForwardIvClickListener extends DebouncingOnClickListener {
  final RecordingCompletedActivity_ViewBinding binding;
  final RecordingCompletedActivity activity;
  ForwardIvClickListener(RecordingCompletedActivity_ViewBinding binding, RecordingCompletedActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is passed unchanged, matching every other listener built by the same
    // binding.
    activity.onClickView(view);
  }
}
