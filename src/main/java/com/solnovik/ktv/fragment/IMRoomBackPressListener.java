/*
 * Back-press handler for IMRoomFragment: pops its child back stack only while it holds more than
 * one entry, so this listener never pops the bottom entry.
 */
package com.solnovik.ktv.fragment;

import com.solnovik.heartfelt.ui.BaseFragment;

public class IMRoomBackPressListener implements BaseFragment.BackPressClickListener {
  final IMRoomFragment fragment;

  IMRoomBackPressListener(IMRoomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onBackPress() {
    if (fragment.getChildFragmentManager().getBackStackEntryCount() > 1) {
      fragment.getChildFragmentManager().popBackStack();
    }
  }
}
