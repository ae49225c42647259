package com.solnovik.ktv.activity;

import android.view.View;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.gift.Gift;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.widget.LoveBagView;

import guagua.RedtoneRoomLogin_pb;

public class LuckyBoxListener implements LoveBagView.LuckyListener {
    final XQRoomFragment fragment;

    LuckyBoxListener(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // The panel no longer holds the pager still.
        fragment.isLoveBagOpened = false;
        fragment.updateLayout();
    }

    @Override
    public void onBuy() {
        // The bag animation has ended. If the server result has not come yet, the loading flag
        // makes the 1089 handler show it on arrival; otherwise it is shown here.
        final RedtoneRoomLogin_pb.LuckyOptID bag = XiangQinRoomManager.getInstance().getLuckyOptID();
        if (bag == null) {
            XiangQinRoomManager.getInstance().setLoading(true);
            return;
        }
        XiangQinRoomManager.getInstance().setLoading(false);
        if (bag.getBoxSenderUserID() != UserManager.getUid2()) {
            return;
        }

        fragment.reward_result_view.setData(bag);
        if (fragment.reward_result_view.getVisibility() != View.VISIBLE) {
            fragment.reward_result_view.show();
        }

        RoomUserInfo senderInfo = XiangQinRoomManager.getInstance().getUserById(bag.getBoxSenderUserID());
        RoomUserInfo receiveInfo = XiangQinRoomManager.getInstance().getUserById(bag.getBoxRecvUserID());
        if (senderInfo == null) {
            return;
        }
        // An unknown receiver is shown with an empty photo and its id as nickname.
        if (receiveInfo == null) {
            receiveInfo = new RoomUserInfo();
            receiveInfo.setUserPhotoUrl("");
            receiveInfo.setUserId(bag.getBoxRecvUserID());
            receiveInfo.setUserNikeName(bag.getBoxRecvUserID() + "");
        }
        // Up to three goods, id 0 marks an empty slot; an unknown gift ends the display.
        if (!showGift(senderInfo, receiveInfo, bag, bag.getGoodsID1(), bag.getGoodsID1Count())) {
            return;
        }
        if (!showGift(senderInfo, receiveInfo, bag, bag.getGoodsID2(), bag.getGoodsID2Count())) {
            return;
        }
        showGift(senderInfo, receiveInfo, bag, bag.getGoodsID3(), bag.getGoodsID3Count());
    }

    /**
     * Returns false only when the slot names a gift that GiftManager does not know.
     */
    private boolean showGift(RoomUserInfo senderInfo, RoomUserInfo receiveInfo, RedtoneRoomLogin_pb.LuckyOptID bag, int goodsId, int count) {
        if (goodsId == 0) {
            return true;
        }
        Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(goodsId);
        if (gift == null) {
            return false;
        }
        gift.sendNumber = count;
        fragment.mGiftShowContainer.addGift(senderInfo, receiveInfo, gift, 0, System.currentTimeMillis());
        fragment.playGiftSvga(bag.getBoxSenderUserID(), bag.getBoxRecvUserID(), gift);
        return true;
    }
}
