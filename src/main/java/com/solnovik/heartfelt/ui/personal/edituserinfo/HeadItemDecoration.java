/*
 * Spaces the rows of the user-info list: every row gets a top gap, and head rows are also inset at
 * the sides.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnovik.heartfelt.utils.DensityUtils;

public class HeadItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Head rows get 10dp on top and 30dp left and right; all other rows get only the 10dp top
        // gap, converted through DensityUtils.dp2px.
        if (parent.getChildViewHolder(view) instanceof EditUserInfoAdapter.HeadHolder) {
            outRect.top = DensityUtils.dp2px(view.getContext(), 10.0F);
            outRect.left = DensityUtils.dp2px(view.getContext(), 30.0F);
            outRect.right = DensityUtils.dp2px(view.getContext(), 30.0F);
        } else {
            outRect.top = DensityUtils.dp2px(view.getContext(), 10.0F);
        }
    }
}
