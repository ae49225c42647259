/*
 * Share callback for the room's share popup; onShare has an empty body, so a share leaves the
 * activity unchanged.
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.widget.SharePopup;

public class KtvRoomActivityShareCallback implements SharePopup.OnShare {
  final KtvRoomActivity activity;

  KtvRoomActivityShareCallback(KtvRoomActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onShare() {
  }
}
