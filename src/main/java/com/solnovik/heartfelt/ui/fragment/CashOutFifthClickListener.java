/*
 * ButterKnife's DebouncingOnClickListener filters repeated clicks before doClick runs. Each
 * accepted click is handed, view and all, to CashOutFragment.onViewClicked.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class CashOutFifthClickListener extends DebouncingOnClickListener {
  final CashOutFragment_ViewBinding binding;
  final CashOutFragment fragment;

  CashOutFifthClickListener(CashOutFragment_ViewBinding binding, CashOutFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
