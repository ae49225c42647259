/*
 * Links gift taps in a GiftListAdapter to the pager adapter: it tells the pager's selection
 * listener about the gift, if a listener is set, and then highlights the tapped cell in the list.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.ktv.gift.Gift;

public class GiftPackageGiftClickCallBack implements GiftListAdapter.OnGiftClickCallBack{
    final GiftPackageViewPagerAdapter adapter;
    final GiftListAdapter giftList;
    GiftPackageGiftClickCallBack(GiftPackageViewPagerAdapter adapter, GiftListAdapter giftList) {
        this.adapter = adapter;
        this.giftList = giftList;
    }

    @Override
    public void onGiftClick(Gift gift, View itemView) {
        // When no selectListener is set, only the highlight happens.
        if (adapter.selectListener != null) {
            adapter.selectListener.onGiftSelected(gift);
        }

        giftList.setSelectedItem(itemView);
    }

}
