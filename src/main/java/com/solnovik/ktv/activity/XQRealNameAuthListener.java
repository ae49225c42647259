package com.solnovik.ktv.activity;

import android.content.DialogInterface;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.personal.AuthInfoEditActivity;

/**
 * Handles the buttons of a dialog: on the positive button it opens AuthInfoEditActivity from the
 * fragment's host activity, passing the current user's phone, and other buttons do nothing.
 */
public class XQRealNameAuthListener implements DialogInterface.OnClickListener {

  final XQRoomFragment fragment;

  XQRealNameAuthListener(XQRoomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      // The host activity and phone number are fetched at click time.
      AuthInfoEditActivity.start(fragment.getActivity(), UserManager.getPhone());
    }
  }
}
