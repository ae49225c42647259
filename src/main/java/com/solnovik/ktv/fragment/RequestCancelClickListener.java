/*
 * Debounced click handler that forwards the tapped view to ExcRequstDialogFragment.onViewClicked,
 * where the view selects the action.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RequestCancelClickListener extends DebouncingOnClickListener {
  final ExcRequstDialogFragment_ViewBinding binding;

  final ExcRequstDialogFragment fragment;

  RequestCancelClickListener(ExcRequstDialogFragment_ViewBinding binding,
      ExcRequstDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
