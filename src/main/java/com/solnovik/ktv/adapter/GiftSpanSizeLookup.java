/*
 * Gives every grid position a span of 2, so a GridLayoutManager with 8 spans fits 4 gifts per row.
 */
package com.solnovik.ktv.adapter;

import android.support.v7.widget.GridLayoutManager;

public class GiftSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final GiftGameViewPagerAdapter adapter;
    GiftSpanSizeLookup(GiftGameViewPagerAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return 2;
    }
}
