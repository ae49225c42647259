/*
 * A second click handler for the mic dialog that passes the clicked view to the same fragment's
 * onViewClicked. ButterKnife's debouncing base class filters out quick repeat taps first.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class MicDialogSecondaryClickListener extends DebouncingOnClickListener {
  final XQMicDialogFragment_ViewBinding binding;
  final XQMicDialogFragment fragment;

  MicDialogSecondaryClickListener(XQMicDialogFragment_ViewBinding xQMicDialogFragment_ViewBinding,
      XQMicDialogFragment xQMicDialogFragment) {
    this.binding = xQMicDialogFragment_ViewBinding;
    this.fragment = xQMicDialogFragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onViewClicked(view);
  }
}
