/*
 * A debounced click listener that passes each accepted click, with its view, to
 * XQAppraiseDialogFragment.onViewClicked. DebouncingOnClickListener drops rapid repeat clicks
 * before doClick runs.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AppraiseFirstClickListener extends DebouncingOnClickListener {
  final XQAppraiseDialogFragment_ViewBinding binding;

  final XQAppraiseDialogFragment fragment;

  AppraiseFirstClickListener(XQAppraiseDialogFragment_ViewBinding binding,
                               XQAppraiseDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
