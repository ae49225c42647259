package com.solnovik.ktv.activity;

import com.solnovik.ktv.widget.KtvMessagePanel;

public class KtvRoomActivityShareListener implements KtvMessagePanel.ShareClickListener {
  final KtvRoomActivity activity;

  KtvRoomActivityShareListener(KtvRoomActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onShareClick() {
    // The popup gets roomParams as its room info before it is toggled.
    activity.sharePopup.setRoomInfo(activity.roomParams);
    activity.toggleRoomPopup();
  }
}
