/*
 * Adds bottom spacing under RecyclerView items: a larger gap after the first adapter item and a
 * thin one under InvestDiamondAdapter.PayViewHolder rows, with a fill paint prepared in the
 * constructor.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnovik.heartfelt.adapter.personnal.InvestDiamondAdapter;
import com.solnovik.heartfelt.utils.DensityUtils;

/**
 * recyclerview分割线设置
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Anti-aliased fill paint in #f8f8f8, created once for each decoration.
     */
    private Paint paint;

    public DividerDecoration(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#f8f8f8"));
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * When parent.getChildAdapterPosition(view) is 0 the item gets a 10dp bottom gap. Otherwise only
     * InvestDiamondAdapter.PayViewHolder items get a 1dp gap.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a view whose holder is
        // no longer in the adapter, so such a view takes the else branch.
        if(parent.getChildAdapterPosition(view)==0){
            outRect.bottom = DensityUtils.dp2px(parent.getContext(),10);
        }else {
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
            int childCount = parent.getChildCount();
            // Any other holder type keeps the offsets that RecyclerView passed in.
            if (viewHolder instanceof InvestDiamondAdapter.PayViewHolder){
                outRect.bottom = DensityUtils.dp2px(parent.getContext(),1);
            }
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Runs before the children are drawn and visits only the currently attached child views,
        // reading the edges of each.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int left = view.getLeft();
            int right = view.getRight();
            int bottom = view.getBottom();
            int top = view.getTop();
        }

    }

}
