/*
 * Passes a send-gift click from GiftSendPanel to RoomGiftLayoutView.sendGift with the clicked gift
 * id unchanged.
 */
package com.solnovik.ktv.widget;

public class GiftSendListener implements GiftSendPanel.OnClickSendGiftListener {
    final RoomGiftLayoutView giftLayout;

    GiftSendListener(RoomGiftLayoutView giftLayout) {
        this.giftLayout = giftLayout;
    }

    @Override
    public void onClickSendGift(int id) {
            giftLayout.sendGift(id);
    }
}
