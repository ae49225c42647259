/*
 * Debounced click listener that forwards each accepted click and its view to the
 * HeartBeatViewHolder's onViewClicked.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class HeartBeatClickListenerTwo extends DebouncingOnClickListener {
  final HeartBeatListDialogFragment$HeartBeatAdapter$HeartBeatViewHolder_ViewBinding binding;
  final HeartBeatListDialogFragment.HeartBeatAdapter.HeartBeatViewHolder holder;

  HeartBeatClickListenerTwo(HeartBeatListDialogFragment$HeartBeatAdapter$HeartBeatViewHolder_ViewBinding binding,
      HeartBeatListDialogFragment.HeartBeatAdapter.HeartBeatViewHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * The debouncing base drops rapid repeat clicks first, so a fast double tap reaches the holder
   * only once.
   */
  @Override
  public void doClick(View v) {
    holder.onViewClicked(v);
  }

}
