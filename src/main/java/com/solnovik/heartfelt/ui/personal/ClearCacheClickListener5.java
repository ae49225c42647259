/*
 * Forwards a fifth bound ClearCacheActivity view's clicks, after debouncing, to the activity's
 * onClick handler.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ClearCacheClickListener5 extends DebouncingOnClickListener {
  final ClearCacheActivity_ViewBinding binding;
  final ClearCacheActivity activity;

  ClearCacheClickListener5(ClearCacheActivity_ViewBinding binding, ClearCacheActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    // Quick repeat taps are dropped by the base class before this call.
    activity.onClick(p0);
  }
}
