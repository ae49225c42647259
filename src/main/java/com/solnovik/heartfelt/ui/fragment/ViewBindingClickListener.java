/*
 * Debouncing click listener that passes each click it accepts, with the clicked view unchanged, to
 * HeartBeatListDialogFragment.onViewClicked; ButterKnife's base class drops rapid repeat taps.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ViewBindingClickListener extends DebouncingOnClickListener {
  final HeartBeatListDialogFragment_ViewBinding binding;
  final HeartBeatListDialogFragment fragment;

  ViewBindingClickListener(HeartBeatListDialogFragment_ViewBinding binding,
          HeartBeatListDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
