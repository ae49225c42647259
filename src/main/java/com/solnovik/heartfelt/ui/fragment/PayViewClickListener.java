/*
 * Routes debounced clicks on a PayDialogFragment pay row to that row's
 * PayViewHolder.onViewClicked, passing the clicked view along.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class PayViewClickListener extends DebouncingOnClickListener {

  final PayDialogFragment$PayAdapter$PayViewHolder_ViewBinding binding;
  final PayDialogFragment.PayAdapter.PayViewHolder holder;

  PayViewClickListener(
      PayDialogFragment$PayAdapter$PayViewHolder_ViewBinding binding,
      PayDialogFragment.PayAdapter.PayViewHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  @Override public void doClick(View view) {
    // Quick repeat clicks are dropped by the base class before they reach this call.
    holder.onViewClicked(view);
  }
}
