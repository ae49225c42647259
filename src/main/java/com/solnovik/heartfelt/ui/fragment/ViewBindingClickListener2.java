/*
 * Same forwarding as ViewBindingClickListener but for InvestDiamondFragment: each click the
 * debouncing base class accepts calls onViewClicked, which runs pay() for the pay button.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ViewBindingClickListener2 extends DebouncingOnClickListener {
  final InvestDiamondFragment_ViewBinding binding;
  final InvestDiamondFragment fragment;

  ViewBindingClickListener2(InvestDiamondFragment_ViewBinding binding,
          InvestDiamondFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
