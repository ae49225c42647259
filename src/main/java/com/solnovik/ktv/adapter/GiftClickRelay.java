/*
 * Connects a gift click to the pager: it notifies the pager adapter's selectListener of the gift,
 * when one is set, then tells the list adapter to highlight the clicked view.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.ktv.gift.Gift;

public class GiftClickRelay implements GiftListAdapter2.OnGiftClickCallBack {
    final GiftRoomViewPagerAdapter adapter;
    final GiftListAdapter2 giftListAdapter;

    GiftClickRelay(GiftRoomViewPagerAdapter adapter, GiftListAdapter2 gAdapter) {
        this.adapter = adapter;
        giftListAdapter = gAdapter;
    }

    @Override
    public void onGiftClick(Gift gift, View item) {
        if (null != adapter.selectListener) {
            adapter.selectListener.onGiftSelected(gift);

        }
        giftListAdapter.setSelectedItem(item);
    }


}
