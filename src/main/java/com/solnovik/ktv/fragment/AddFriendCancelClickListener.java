/*
 * Debounced click handler: DebouncingOnClickListener drops rapid repeat taps, and doClick passes
 * the clicked view to CRAddFriendDialogFragment.onViewClicked, which works out from the view what
 * to do.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AddFriendCancelClickListener extends DebouncingOnClickListener {
  final CRAddFriendDialogFragment_ViewBinding binding;

  final CRAddFriendDialogFragment fragment;

  AddFriendCancelClickListener(CRAddFriendDialogFragment_ViewBinding binding,
      CRAddFriendDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
