/*
 * Gives every gift cell a span size of 2 whatever its position, so the grid's span count decides
 * how many fit a row; 8 spans, for example, hold four cells.
 */
package com.solnovik.ktv.adapter;

import android.support.v7.widget.GridLayoutManager;

public class GiftPackageSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GiftPackageViewPagerAdapter adapter;
    GiftPackageSpanSizeLookup(GiftPackageViewPagerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return 2;
    }
}
