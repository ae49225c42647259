/*
 * Debounced click listener for a heart-beat list row. Repeated taps are filtered by
 * DebouncingOnClickListener, and every accepted click goes, with its view, to the holder's
 * onViewClicked for handling.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class HeartBeatSecondClickListener extends DebouncingOnClickListener {
  final HeartBeatListDialogFragment$HeartBeatAdapter$HeartBeatViewHolder_ViewBinding binding;
  final HeartBeatListDialogFragment.HeartBeatAdapter.HeartBeatViewHolder holder;

  HeartBeatSecondClickListener(
      HeartBeatListDialogFragment$HeartBeatAdapter$HeartBeatViewHolder_ViewBinding binding,
      HeartBeatListDialogFragment.HeartBeatAdapter.HeartBeatViewHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  @Override
  public void doClick(View view) {
    holder.onViewClicked(view);
  }
}
