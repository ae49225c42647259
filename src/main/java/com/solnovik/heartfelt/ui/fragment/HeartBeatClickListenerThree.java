/*
 * Debounced click listener whose doClick passes the clicked view on to the HeartBeatViewHolder's
 * onViewClicked.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class HeartBeatClickListenerThree extends DebouncingOnClickListener {
  final HeartBeatListDialogFragment$HeartBeatAdapter$HeartBeatViewHolder_ViewBinding binding;
  final HeartBeatListDialogFragment.HeartBeatAdapter.HeartBeatViewHolder holder;

  HeartBeatClickListenerThree(HeartBeatListDialogFragment$HeartBeatAdapter$HeartBeatViewHolder_ViewBinding binding,
      HeartBeatListDialogFragment.HeartBeatAdapter.HeartBeatViewHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * Runs only for clicks the base class accepts, and the holder's shared handler must tell the
   * sources apart by v.
   */
  @Override
  public void doClick(View v) {
    holder.onViewClicked(v);
  }

}
