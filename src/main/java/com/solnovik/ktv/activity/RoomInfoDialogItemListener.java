package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.ktv.adapter.RoomUserListAdapter;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomBaseEvent;

import app.event.EventBusHelper;

/**
 * Adapter click handler for the room user list in RoomInfoDialog. A user-row click posts an event
 * carrying that user unless the click is rapid, and a header click toggles the mic state through
 * the dialog.
 */
public class RoomInfoDialogItemListener implements RoomUserListAdapter.OnItemClickLitener {

  final RoomInfoDialog dialog;

  RoomInfoDialogItemListener(RoomInfoDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onUserClick(RoomUserInfo data, int position) {
    // isRapidClick() returning true suppresses the event, which guards against repeated taps.
    if (!ClickThrottle.isRapidClick()) {
      // Only the user object and the fixed false flag are sent; position is ignored.
      EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomUserInfoDialog(data, false));
    }
  }

  @Override
  public void onHeadClick() {
    // No throttle check here, unlike onUserClick.
    dialog.toggleAllMic();
  }
}
