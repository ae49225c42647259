/*
 * Sends clicks on a bound view of the mic dialog to the fragment's onViewClicked. ButterKnife's
 * debouncing base class drops a rapid repeat click before doClick runs.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class MicDialogClickListener extends DebouncingOnClickListener {
  final XQMicDialogFragment_ViewBinding binding;
  final XQMicDialogFragment fragment;

  MicDialogClickListener(XQMicDialogFragment_ViewBinding xQMicDialogFragment_ViewBinding,
      XQMicDialogFragment xQMicDialogFragment) {
    this.binding = xQMicDialogFragment_ViewBinding;
    this.fragment = xQMicDialogFragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onViewClicked(view);
  }
}
