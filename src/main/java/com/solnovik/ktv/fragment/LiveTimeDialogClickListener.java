/*
 * Sends each click on a view bound for the live-time dialog to that fragment's onViewClicked.
 * ButterKnife's debouncing base class drops a quick repeat click before it reaches doClick.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class LiveTimeDialogClickListener extends DebouncingOnClickListener {
  final XQLiveTimeDialogFragment_ViewBinding binding;
  final XQLiveTimeDialogFragment fragment;

  LiveTimeDialogClickListener(XQLiveTimeDialogFragment_ViewBinding xQLiveTimeDialogFragment_ViewBinding,
      XQLiveTimeDialogFragment xQLiveTimeDialogFragment) {
    this.binding = xQLiveTimeDialogFragment_ViewBinding;
    this.fragment = xQLiveTimeDialogFragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onViewClicked(view);
  }
}
