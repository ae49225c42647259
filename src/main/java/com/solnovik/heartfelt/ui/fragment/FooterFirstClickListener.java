/*
 * Routes debounced clicks from a PayDialogFragment footer row to the footer holder's
 * onViewClicked.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class FooterFirstClickListener extends DebouncingOnClickListener {

  final PayDialogFragment$PayAdapter$FooterViewHolder_ViewBinding binding;
  final PayDialogFragment.PayAdapter.FooterViewHolder holder;

  FooterFirstClickListener(
      PayDialogFragment$PayAdapter$FooterViewHolder_ViewBinding binding,
      PayDialogFragment.PayAdapter.FooterViewHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  @Override public void doClick(View view) {
    // The clicked view is passed through unchanged, so a single holder method serves both this
    // listener and FooterSecondClickListener.
    holder.onViewClicked(view);
  }
}
