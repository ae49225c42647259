/*
 * Debounced click handler: repeat taps are filtered, then the view goes to
 * ExcRequstDialogFragment.onViewClicked, which branches on it.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RequestClickListener2 extends DebouncingOnClickListener {
  final ExcRequstDialogFragment_ViewBinding binding;

  final ExcRequstDialogFragment fragment;

  RequestClickListener2(ExcRequstDialogFragment_ViewBinding binding,
      ExcRequstDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
