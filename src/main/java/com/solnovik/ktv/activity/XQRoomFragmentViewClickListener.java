/*
 * Forwards debounced taps on a bound XQ room view to XQRoomFragment.onClickView, the fragment's
 * shared click handler.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class XQRoomFragmentViewClickListener extends DebouncingOnClickListener {
  final XQRoomFragment_ViewBinding viewBinding;
  final XQRoomFragment fragment;

  XQRoomFragmentViewClickListener(XQRoomFragment_ViewBinding viewBinding, XQRoomFragment fragment) {
    this.viewBinding = viewBinding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClickView(view);
  }
}
