/*
 * Forwards debounced clicks to a call-service row: ButterKnife's DebouncingOnClickListener drops
 * rapid repeat taps and calls doClick, which passes the tapped view on to
 * CallServiceViewHolder.onViewClicked.
 */
package com.solnovik.heartfelt.adapter.personnal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class CallServiceClickListener extends DebouncingOnClickListener {
  final InvestDiamondAdapter.CallServiceViewHolder holder;
  final InvestDiamondAdapter$CallServiceViewHolder_ViewBinding binding;

  CallServiceClickListener(InvestDiamondAdapter$CallServiceViewHolder_ViewBinding binding,
      InvestDiamondAdapter.CallServiceViewHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  @Override
  public void doClick(View view) {
    holder.onViewClicked(view);
  }
}
