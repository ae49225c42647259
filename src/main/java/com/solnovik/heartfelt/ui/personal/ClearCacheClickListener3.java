/*
 * Debounced forwarder for a third bound ClearCacheActivity view. It hands each click to the
 * activity's common onClick.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ClearCacheClickListener3 extends DebouncingOnClickListener {
  final ClearCacheActivity_ViewBinding binding;
  final ClearCacheActivity activity;

  ClearCacheClickListener3(ClearCacheActivity_ViewBinding binding, ClearCacheActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    // The activity works out which view was tapped from this argument.
    activity.onClick(p0);
  }
}
