/*
 * Forwards a tap to HaveBeanSingedActivity.onClick, which finishes the activity. Butterknife's
 * debouncing base class decides whether a tap reaches doClick.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class HaveBeanSingedClickListener extends DebouncingOnClickListener {
  final HaveBeanSingedActivity_ViewBinding binding;
  final HaveBeanSingedActivity activity;

  HaveBeanSingedClickListener(HaveBeanSingedActivity_ViewBinding binding,
      HaveBeanSingedActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick();
  }
}
