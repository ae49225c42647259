/*
 * Debounced click handler that forwards the tapped view to CRExitDialogFragment.onViewClicked,
 * where the view decides which action runs.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ExitCancelClickListener extends DebouncingOnClickListener {
  final CRExitDialogFragment_ViewBinding binding;

  final CRExitDialogFragment fragment;

  ExitCancelClickListener(CRExitDialogFragment_ViewBinding binding, CRExitDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
