/*
 * Makes every position take two spans of the grid, whatever the adapter holds.
 */
package com.solnovik.ktv.adapter;

import android.support.v7.widget.GridLayoutManager;

public class GiftSpanSizeLookup2 extends GridLayoutManager.SpanSizeLookup {
    final GiftRoomViewPagerAdapter adapter;

    GiftSpanSizeLookup2(GiftRoomViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return 2;
    }
}
