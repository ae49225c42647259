/*
 * DebouncingOnClickListener discards repeated clicks. Any click that passes is delegated with its
 * view to CashOutFragment.onViewClicked, which holds the actual handling.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class CashOutSixthClickListener extends DebouncingOnClickListener {
  final CashOutFragment_ViewBinding binding;
  final CashOutFragment fragment;

  CashOutSixthClickListener(CashOutFragment_ViewBinding binding, CashOutFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
