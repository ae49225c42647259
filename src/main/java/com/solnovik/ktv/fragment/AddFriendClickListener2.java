/*
 * Debounced click handler that hands the tapped view to CRAddFriendDialogFragment.onViewClicked,
 * so the fragment, not this listener, decides the action from the view.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AddFriendClickListener2 extends DebouncingOnClickListener {
  final CRAddFriendDialogFragment_ViewBinding binding;

  final CRAddFriendDialogFragment fragment;

  AddFriendClickListener2(CRAddFriendDialogFragment_ViewBinding binding,
      CRAddFriendDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
