/*
 * A second debounced forwarder for ChangePhoneActivity. It sends its bound view's clicks to the
 * same onClick method.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ChangePhoneSecondClickListener extends DebouncingOnClickListener {
  final ChangePhoneActivity_ViewBinding binding;
  final ChangePhoneActivity activity;

  ChangePhoneSecondClickListener(ChangePhoneActivity_ViewBinding binding, ChangePhoneActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    // The activity tells the two views apart by the View argument.
    activity.onClick(p0);
  }
}
