/*
 * Handles the three outcomes of the add-friend dialog for one room user and one gift. Agreeing
 * sends the friend request and reports it. Cancelling and dismissing both drop the pending apply
 * from FriendCache and this user's entry from the fragment's addFriendDialogs map, and cancelling
 * also reports. All state lives in the four fields fixed at construction.
 */
package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.logic.FriendCache;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.fragment.XQAddFriendDialogFragment;
import com.solnovik.ktv.gift.Gift;

import app.util.Logger;

public class AddFriendDialogListener2 implements XQAddFriendDialogFragment.FriendDialogListener {

final XQRoomFragment fragment;
final RoomUserInfo info;
final Gift gift;
final XQAddFriendDialogFragment dialog;

 AddFriendDialogListener2(XQRoomFragment fragment, RoomUserInfo info, Gift gift,
      XQAddFriendDialogFragment dialog) {
    this.fragment = fragment;
    this.info = info;
    this.gift = gift;
    this.dialog = dialog;
  }

  /**
   * Sends the request through the fragment's singRequest and reports MatchRoom_AddfriendAgree with
   * the user id and the gift's name, price and count. It then dismisses with state loss allowed,
   * so dismissing cannot throw after the host's state has been saved.
   */
  @Override
  public void onAgree() {
    fragment.singRequest.reqImAddFriends(info);
    RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()), "MatchRoom_AddfriendAgree", info.getUserId() + "", gift.name, gift.giftPrice, gift.sendNumber + "", ""));
    dialog.dismissAllowingStateLoss();
  }

  @Override
  public void onCancel() {
    FriendCache.getInstance().deleteFriendApply(info.userId);
    // The map is keyed by user id, so only this user's dialog entry is removed.
    if (fragment.addFriendDialogs.containsKey(info.userId)) {
      fragment.addFriendDialogs.remove(info.userId);
    }
    RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()), "MatchRoom_AddfriendCancel", info.getUserId() + "", gift.name, gift.giftPrice, gift.sendNumber + "", ""));
  }

  @Override
  public void onDismiss() {
    Logger.log("dev", "---deleteFriendApply---dismiss");
    FriendCache.getInstance().deleteFriendApply(info.userId);
    if (fragment.addFriendDialogs.containsKey(info.userId)) {
      fragment.addFriendDialogs.remove(info.userId);
    }
  }
}
