/*
 * A Butter Knife debounced click listener that sends every click it lets through to
 * XQRoomFragment.onClickView, which picks the action from the clicked view.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class XQRoomViewClickA extends DebouncingOnClickListener {
  final XQRoomFragment_ViewBinding binding;
  final XQRoomFragment fragment;

  XQRoomViewClickA(XQRoomFragment_ViewBinding binding, XQRoomFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClickView(view);
  }
}
