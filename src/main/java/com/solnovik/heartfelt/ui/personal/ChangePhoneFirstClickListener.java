/*
 * Passes debounced clicks on a view bound by ChangePhoneActivity_ViewBinding to the activity's
 * shared onClick handler.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ChangePhoneFirstClickListener extends DebouncingOnClickListener {
  final ChangePhoneActivity_ViewBinding binding;
  final ChangePhoneActivity activity;

  ChangePhoneFirstClickListener(ChangePhoneActivity_ViewBinding binding, ChangePhoneActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    // The clicked view is passed along so the activity can tell which control fired.
    activity.onClick(p0);
  }
}
