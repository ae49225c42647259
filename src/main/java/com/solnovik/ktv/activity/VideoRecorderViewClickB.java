/*
 * A Butter Knife debounced click listener that sends every click it lets through to
 * VideoRecorderActivity.onViewClicked. That method picks the action from the clicked view, so this
 * class holds no click logic of its own.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class VideoRecorderViewClickB extends DebouncingOnClickListener {
  final VideoRecorderActivity_ViewBinding binding;
  final VideoRecorderActivity activity;

  VideoRecorderViewClickB(VideoRecorderActivity_ViewBinding binding, VideoRecorderActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
