/*
 * Adds spacing around rows of the history list according to each row's holder type. The row at
 * adapter position 0 gets no top or bottom gap. Time and auth rows get 10dp below and 16dp on each
 * side. Item rows get 10dp below only when their rowType is 2, 6 or 8.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnovik.heartfelt.utils.DensityUtils;

public class HistoryItemDecoration extends RecyclerView.ItemDecoration {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HistoryItemDecoration(Context context){
        paint.setColor(Color.parseColor("#f8f8f8"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(final Rect outRect,final View view, final RecyclerView parent,final RecyclerView.State state) {
        // Only top and bottom are set for the first row, so its left and right are left as passed
        // in.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = 0 ;
            outRect.bottom = 0;
        } else {
            // The holder type, not the position, decides the spacing for every row after the
            // first.
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            if (holder instanceof MainHistoryOpusAdapter.TimeHolder || holder instanceof MainHistoryOpusAdapter.AuthHolder) {
                outRect.bottom = DensityUtils.dip2px(parent.getContext(), 10.0F);
                outRect.left = DensityUtils.dip2px(parent.getContext(), 16.0F);
                outRect.right = DensityUtils.dip2px(parent.getContext(), 16.0F);
            } else if (holder instanceof MainHistoryOpusAdapter.ItemLayoutHolder) {
                int rowType = ((MainHistoryOpusAdapter.ItemLayoutHolder) holder).rowType;
                // Any other rowType, and any other holder type, gets no offset from this method.
                if (rowType == 2 || rowType == 6 || rowType==8) {
                    outRect.bottom = DensityUtils.dip2px(parent.getContext(), 10.0F);
                }
            }
        }
    }

}
