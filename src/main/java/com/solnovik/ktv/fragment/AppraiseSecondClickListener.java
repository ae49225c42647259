/*
 * Does the same as AppraiseFirstClickListener: it passes each debounced click to the same
 * XQAppraiseDialogFragment.onViewClicked, so the fragment tells the two apart by the clicked view.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AppraiseSecondClickListener extends DebouncingOnClickListener {
  final XQAppraiseDialogFragment_ViewBinding binding;

  final XQAppraiseDialogFragment fragment;

  AppraiseSecondClickListener(XQAppraiseDialogFragment_ViewBinding binding,
                               XQAppraiseDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
