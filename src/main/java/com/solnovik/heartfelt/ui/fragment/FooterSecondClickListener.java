/*
 * Debounced click listener for a second control of a PayDialogFragment footer row, forwarding to
 * the same onViewClicked as FooterFirstClickListener.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class FooterSecondClickListener extends DebouncingOnClickListener {

  final PayDialogFragment$PayAdapter$FooterViewHolder_ViewBinding binding;
  final PayDialogFragment.PayAdapter.FooterViewHolder holder;

  FooterSecondClickListener(
      PayDialogFragment$PayAdapter$FooterViewHolder_ViewBinding binding,
      PayDialogFragment.PayAdapter.FooterViewHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  @Override public void doClick(View view) {
    // Repeat clicks that DebouncingOnClickListener filters out never reach this call.
    holder.onViewClicked(view);
  }
}
