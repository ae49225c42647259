/*
 * When a lucky bag is bought, reads the current bag from the XiangQinRoomManager singleton, shows
 * it in the reward view, and replays each gift in it as a banner and an animation. Only a bag sent
 * by the local user is shown; any other bag returns early. A missing bag sets the manager's
 * loading flag instead of showing anything.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.gift.Gift;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.widget.LoveBagView;

import guagua.RedtoneRoomLogin_pb;

public class ExclusiveRoomLuckyListener implements LoveBagView.LuckyListener {
  final ExclusiveRoomActivity activity;

  ExclusiveRoomLuckyListener(ExclusiveRoomActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {

  }

  @Override
  public void onBuy() {
    final RedtoneRoomLogin_pb.LuckyOptID bag = XiangQinRoomManager.getInstance().getLuckyOptID();
    // No bag yet marks the manager as loading and stops; once a bag exists, the flag is cleared on
    // the next line.
    if (bag == null) {

      XiangQinRoomManager.getInstance().setLoading(true);
      return;
    }
    XiangQinRoomManager.getInstance().setLoading(false);
    // Bags sent by any other user stop here, after the loading flag has been cleared.
    if (bag.getBoxSenderUserID() != UserManager.getUid2()) {
      return;
    }

    activity.reward_result_view.setData(bag);
    if (activity.reward_result_view.getVisibility() != View.VISIBLE){
      activity.reward_result_view.show();
    }


    RoomUserInfo senderInfo = XiangQinRoomManager.getInstance().getUserById(bag.getBoxSenderUserID());
    RoomUserInfo receiveInfo = XiangQinRoomManager.getInstance().getUserById(bag.getBoxRecvUserID());
    if (senderInfo == null) {
      return;
    }
    // An unknown receiver gets a placeholder with an empty photo URL and its numeric id as
    // nickname, so id 1234 shows as "1234".
    if (receiveInfo == null) {
      receiveInfo = new RoomUserInfo();
      receiveInfo.setUserPhotoUrl("");
      receiveInfo.setUserId(bag.getBoxRecvUserID());
      receiveInfo.setUserNikeName(bag.getBoxRecvUserID() + "");
    }
    if (senderInfo == null || receiveInfo == null) {
      return;
    }
    // Each of the three goods slots is replayed only if its id is nonzero. A slot whose gift can't
    // be found ends the method, so the slots after it are skipped too.
    if (bag.getGoodsID1() != 0) {
      Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(bag.getGoodsID1());
      if (gift == null) {
        return;
      }
      // The count is set on the Gift returned by the lookup, and that object goes to both the
      // banner and the animation.
      gift.sendNumber = bag.getGoodsID1Count();
      activity.mGiftShowContainer.addGift(senderInfo, receiveInfo, gift, 0, System.currentTimeMillis());
      activity.playGiftAnimation(bag.getBoxSenderUserID(),bag.getBoxRecvUserID(),gift);
    }
    if (bag.getGoodsID2() != 0) {
      Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(bag.getGoodsID2());
      if (gift == null) {
        return;
      }
      gift.sendNumber = bag.getGoodsID2Count();
      activity.mGiftShowContainer.addGift(senderInfo, receiveInfo, gift, 0, System.currentTimeMillis());
      activity.playGiftAnimation(bag.getBoxSenderUserID(),bag.getBoxRecvUserID(),gift);
    }
    if (bag.getGoodsID3() != 0) {
      Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(bag.getGoodsID3());
      if (gift == null) {
        return;
      }
      gift.sendNumber = bag.getGoodsID3Count();
      activity.mGiftShowContainer.addGift(senderInfo, receiveInfo, gift, 0, System.currentTimeMillis());
      activity.playGiftAnimation(bag.getBoxSenderUserID(),bag.getBoxRecvUserID(),gift);
    }
  }
}
