/*
 * Debounced click handler: the clicked view is passed to CRNickNameDialogFragment.onViewClicked,
 * which decides from the view what happens.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class NickNameClickListener extends DebouncingOnClickListener {
  final CRNickNameDialogFragment_ViewBinding binding;

  final CRNickNameDialogFragment fragment;

  NickNameClickListener(CRNickNameDialogFragment_ViewBinding binding,
      CRNickNameDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
