/*
 * A debounced click listener that passes each accepted click, with its view, to
 * XQAddFriendDialogFragment.onViewClicked. DebouncingOnClickListener drops rapid repeat clicks
 * before doClick runs.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AddFriendClickListener extends DebouncingOnClickListener {
  final XQAddFriendDialogFragment_ViewBinding binding;

  final XQAddFriendDialogFragment fragment;

  AddFriendClickListener(XQAddFriendDialogFragment_ViewBinding binding,
                               XQAddFriendDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
