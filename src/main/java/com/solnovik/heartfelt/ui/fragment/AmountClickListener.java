/*
 * Routes clicks on an amount row of CashOutFragment to that row's view holder.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AmountClickListener extends DebouncingOnClickListener {

  final CashOutFragment$AmountAdapter$AmountViewHolder_ViewBinding binding;
  final CashOutFragment.AmountAdapter.AmountViewHolder holder;

  AmountClickListener(
      CashOutFragment$AmountAdapter$AmountViewHolder_ViewBinding binding,
      CashOutFragment.AmountAdapter.AmountViewHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  @Override public void doClick(View view) {
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a double
    // tap reaches onViewClicked once.
    holder.onViewClicked();
  }
}
