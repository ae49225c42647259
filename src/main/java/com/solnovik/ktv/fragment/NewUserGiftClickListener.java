/*
 * Debounced click handler that sends the tapped view to XQNewUserGiftDialogFragment.onViewClicked,
 * leaving the choice of action to the fragment's handling of that view.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class NewUserGiftClickListener extends DebouncingOnClickListener {
  final XQNewUserGiftDialogFragment_ViewBinding binding;

  final XQNewUserGiftDialogFragment fragment;

  NewUserGiftClickListener(XQNewUserGiftDialogFragment_ViewBinding binding,
      XQNewUserGiftDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
