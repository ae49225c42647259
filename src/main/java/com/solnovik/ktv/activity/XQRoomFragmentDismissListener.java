package com.solnovik.ktv.activity;

import com.solnovik.ktv.fragment.IMRoomFragment;

/**
 * Closing the IM room fragment calls finishRoom(false), while the message-click path passes true.
 */
public class XQRoomFragmentDismissListener implements IMRoomFragment.OnDismissListener {
  final XQRoomFragment fragment;

  XQRoomFragmentDismissListener(XQRoomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss() {
    fragment.finishRoom(false);
  }
}
