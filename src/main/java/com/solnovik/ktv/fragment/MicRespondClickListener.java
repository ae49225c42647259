/*
 * Debounced click handler that forwards the clicked view to
 * XQMicRespondDialogFragment.onViewClicked, where the view determines the action taken.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class MicRespondClickListener extends DebouncingOnClickListener {
  final XQMicRespondDialogFragment_ViewBinding binding;

  final XQMicRespondDialogFragment fragment;

  MicRespondClickListener(XQMicRespondDialogFragment_ViewBinding binding,
      XQMicRespondDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
