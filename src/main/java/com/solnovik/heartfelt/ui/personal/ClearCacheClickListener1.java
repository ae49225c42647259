/*
 * Passes debounced clicks from one ClearCacheActivity view to the activity's shared onClick
 * handler.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ClearCacheClickListener1 extends DebouncingOnClickListener {
  final ClearCacheActivity_ViewBinding binding;
  final ClearCacheActivity activity;

  ClearCacheClickListener1(ClearCacheActivity_ViewBinding binding, ClearCacheActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    // The activity decides the action from the view it receives here.
    activity.onClick(p0);
  }
}
