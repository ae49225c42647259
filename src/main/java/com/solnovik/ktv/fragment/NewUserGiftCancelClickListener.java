/*
 * Debounced click handler: DebouncingOnClickListener filters quick repeat taps, then the view goes
 * to XQNewUserGiftDialogFragment.onViewClicked to pick the action.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class NewUserGiftCancelClickListener extends DebouncingOnClickListener {
  final XQNewUserGiftDialogFragment_ViewBinding binding;

  final XQNewUserGiftDialogFragment fragment;

  NewUserGiftCancelClickListener(XQNewUserGiftDialogFragment_ViewBinding binding,
      XQNewUserGiftDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
