/*
 * Debounced click handler: after repeat taps are filtered, the view goes to
 * CRExitDialogFragment.onViewClicked, which branches on it.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ExitClickListener extends DebouncingOnClickListener {
  final CRExitDialogFragment_ViewBinding binding;

  final CRExitDialogFragment fragment;

  ExitClickListener(CRExitDialogFragment_ViewBinding binding, CRExitDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
