/*
 * Routes one more ClearCacheActivity view's debounced clicks into the activity's single onClick
 * method.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ClearCacheClickListener2 extends DebouncingOnClickListener {
  final ClearCacheActivity_ViewBinding binding;
  final ClearCacheActivity activity;

  ClearCacheClickListener2(ClearCacheActivity_ViewBinding binding, ClearCacheActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    // The View argument tells this view apart from the other five.
    activity.onClick(p0);
  }
}
