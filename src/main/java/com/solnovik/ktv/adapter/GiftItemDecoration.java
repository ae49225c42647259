/*
 * Adds horizontal spacing around each gift cell: 1 dp on the left and 2 dp on the right, converted
 * with the pager adapter's activity. Without an activity the spacing is zero.
 */
package com.solnovik.ktv.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.solnovik.heartfelt.utils.DensityUtils;

public class GiftItemDecoration extends RecyclerView.ItemDecoration {

    final GiftGameViewPagerAdapter adapter;
    GiftItemDecoration(GiftGameViewPagerAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            int leftRight = 0;
            int topBottom = 0;
            if (adapter.activity!=null){
                leftRight = DensityUtils.dpToPx(adapter.activity, 1.0F);
                topBottom = DensityUtils.dpToPx(adapter.activity, 2.0F);
            }
            // The topBottom value goes on the right edge, and the top and bottom offsets are
            // always 0.
            outRect.set(leftRight, 0, topBottom, 0);

    }
}
