/*
 * Debounced click handler that passes the tapped view to ExcLiveTimeDialogFragment.onViewClicked,
 * which chooses the action from that view.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class LiveTimeClickListener extends DebouncingOnClickListener {
  final ExcLiveTimeDialogFragment_ViewBinding binding;

  final ExcLiveTimeDialogFragment fragment;

  LiveTimeClickListener(ExcLiveTimeDialogFragment_ViewBinding binding,
      ExcLiveTimeDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
