/*
 * Gives every item in a gift grid a 1 dp left and 2 dp right inset with no vertical spacing,
 * converted to pixels through the pager adapter's activity; if that activity is null, all insets
 * stay zero.
 */
package com.solnovik.ktv.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.solnovik.heartfelt.utils.DensityUtils;

public class GiftItemDecoration2 extends RecyclerView.ItemDecoration {
    final GiftRoomViewPagerAdapter adapter;

    GiftItemDecoration2(GiftRoomViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {

        int spanSpacingLeft = 0, spanSpacingRight = 0;
        if (adapter.activity != null) {
            spanSpacingLeft = DensityUtils.dp2px(adapter.activity, 1);
            spanSpacingRight = DensityUtils.dp2px(adapter.activity, 2);

        }

        outRect.set(spanSpacingLeft, 0, spanSpacingRight, 0);
    }
}
