/*
 * Adds horizontal spacing around each gift cell: 1 dp on the left and 2 dp on the right, converted
 * to pixels with the pager adapter's activity.
 */
package com.solnovik.ktv.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.solnovik.heartfelt.utils.DensityUtils;

public class GiftPackageItemDecoration extends RecyclerView.ItemDecoration {
    final GiftPackageViewPagerAdapter adapter;
    GiftPackageItemDecoration(GiftPackageViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int left = 0, right = 0;

        // Without an activity both offsets stay zero, so the cells sit edge to edge.
        if(adapter.activity != null) {
            left = DensityUtils.dp2px(adapter.activity, 1.0f);
            right = DensityUtils.dp2px(adapter.activity, 2.0f);
        }

        outRect.set(left, 0, right, 0);

    }
}
