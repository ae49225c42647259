/*
 * Debounced click listener that passes the clicked view to the HeartBeatViewHolder's
 * onViewClicked; the binding and holder are fixed at construction.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class HeartBeatClickListenerFour extends DebouncingOnClickListener {
  final HeartBeatListDialogFragment$HeartBeatAdapter$HeartBeatViewHolder_ViewBinding binding;
  final HeartBeatListDialogFragment.HeartBeatAdapter.HeartBeatViewHolder holder;

  HeartBeatClickListenerFour(HeartBeatListDialogFragment$HeartBeatAdapter$HeartBeatViewHolder_ViewBinding binding,
      HeartBeatListDialogFragment.HeartBeatAdapter.HeartBeatViewHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * Runs only for clicks the debouncing base class lets through, and the holder must tell the
   * sources apart by v.
   */
  @Override
  public void doClick(View v) {
    holder.onViewClicked(v);
  }

}
