/*
 * Debounced click handler for the cash-out screen. Each click that passes ButterKnife's filter
 * calls CashOutFragment.onViewClicked with the clicked view.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class CashOutSeventhClickListener extends DebouncingOnClickListener {
  final CashOutFragment_ViewBinding binding;
  final CashOutFragment fragment;

  CashOutSeventhClickListener(CashOutFragment_ViewBinding binding, CashOutFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
