package com.solnovik.ktv.activity;

import com.solnovik.ktv.fragment.IMRoomFragment;

/**
 * Closing the IM room fragment hides it with toggleMessageFragment(false); the message-click path shows it with true.
 */
public class XQRoomFragmentDismissListener implements IMRoomFragment.OnDismissListener {
  final XQRoomFragment fragment;

  XQRoomFragmentDismissListener(XQRoomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss() {
    fragment.toggleMessageFragment(false);
  }
}
