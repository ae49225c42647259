/*
 * Sends debounced clicks from a fourth ClearCacheActivity view into the activity's shared onClick
 * dispatcher.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ClearCacheClickListener4 extends DebouncingOnClickListener {
  final ClearCacheActivity_ViewBinding binding;
  final ClearCacheActivity activity;

  ClearCacheClickListener4(ClearCacheActivity_ViewBinding binding, ClearCacheActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    // The activity branches on the View it is given, not on this class.
    activity.onClick(p0);
  }
}
