package com.solnovik.heartfelt.ui.hall.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the hall's top-right (create room / apply) button; forwards to onViewClicked, which switches on the view id.
 */
public class HallViewClickListener extends DebouncingOnClickListener {
  final HallFragment_ViewBinding binding;
  final HallFragment fragment;

  HallViewClickListener(HallFragment_ViewBinding binding, HallFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
