/*
 * Passes each debounced tap on a bound recorder view to the activity's onViewClicked with the
 * tapped view. The base class drops rapid repeat taps before doClick is reached.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class VideoRecorderTapListener extends DebouncingOnClickListener {

final VideoRecorderActivity_ViewBinding binding;
final VideoRecorderActivity activity;

 VideoRecorderTapListener(VideoRecorderActivity_ViewBinding binding,
      VideoRecorderActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p) {
    activity.onViewClicked(p);
  }
}
