/*
 * Debounced click handler: the tapped view is handed on to
 * XQMicRespondDialogFragment.onViewClicked, and the fragment decides from the view what to do.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class MicRespondCancelClickListener extends DebouncingOnClickListener {
  final XQMicRespondDialogFragment_ViewBinding binding;

  final XQMicRespondDialogFragment fragment;

  MicRespondCancelClickListener(XQMicRespondDialogFragment_ViewBinding binding,
      XQMicRespondDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
