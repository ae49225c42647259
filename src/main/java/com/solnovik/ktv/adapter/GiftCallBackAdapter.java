/*
 * Connects a page's GiftAdapter to its GiftGameViewPagerAdapter. On a gift click it first tells
 * the pager's selectListener, if one is set, and then has the gift adapter move the selected look
 * to the tapped view.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.ktv.gift.Gift;

public class GiftCallBackAdapter implements GiftAdapter.OnGiftClickCallBack {

    final GiftAdapter giftAdapter;


    final GiftGameViewPagerAdapter adapter;
    GiftCallBackAdapter(GiftGameViewPagerAdapter viewPagerAdapter, GiftAdapter giftAdapter){
        this.adapter = viewPagerAdapter;
        this.giftAdapter = giftAdapter;
    }
    
    @Override
    public void onGiftClick(Gift gift, View view) {
        if (adapter.selectListener!=null){
            adapter.selectListener.onGiftSelected(gift);
        }
       giftAdapter.setSelectedItem(view);
    }
}
