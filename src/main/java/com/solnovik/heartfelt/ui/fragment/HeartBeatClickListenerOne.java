/*
 * Debounced click listener that hands each accepted click, with its view, to the
 * HeartBeatViewHolder's onViewClicked.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class HeartBeatClickListenerOne extends DebouncingOnClickListener {
  final HeartBeatListDialogFragment$HeartBeatAdapter$HeartBeatViewHolder_ViewBinding binding;
  final HeartBeatListDialogFragment.HeartBeatAdapter.HeartBeatViewHolder holder;

  HeartBeatClickListenerOne(HeartBeatListDialogFragment$HeartBeatAdapter$HeartBeatViewHolder_ViewBinding binding,
      HeartBeatListDialogFragment.HeartBeatAdapter.HeartBeatViewHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * Repeat clicks arriving before the base class re-enables clicks never reach this method, so the
   * holder sees one call per tap.
   */
  @Override
  public void doClick(View v) {
    holder.onViewClicked(v);
  }

}
