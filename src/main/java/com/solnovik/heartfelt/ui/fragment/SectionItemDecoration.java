/*
 * Decoration where positions 0 and 7 get plain bottom gaps of 10dp and 16dp, and every other
 * position shares an 18dp horizontal gap across three columns with a 4dp bottom gap. onDraw paints
 * a white_home strip under the first attached child, as tall as that child's bottom decoration.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnovik.heartfelt.R;

import app.util.ScreenUtils;

public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;

    public SectionItemDecoration(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.white_home));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        if (position == 0) {
            //头部空出10dp大小的分隔线
            outRect.set(0, 0, 0, ScreenUtils.dpToPx(view.getContext(), 10));
        } else if(position == 7){
          //尾部空出16dp大小分隔线
          outRect.set(0, 0, 0, ScreenUtils.dpToPx(view.getContext(), 16));
        }else {
            //分隔线
            int itemOffset = ScreenUtils.dpToPx(view.getContext(), 4);
            //一行排三个。
            int gap = ScreenUtils.dpToPx(parent.getContext(), 18);
            // Position 1 starts column 0, so positions 1, 2 and 3 fall in columns 0, 1 and 2.
            int column = (parent.getChildLayoutPosition(view) - 1) % 3;
            // With a gap of 54 pixels: column 0 gets 54 and 18, column 1 gets 36 and 36, and
            // column 2 gets 18 and 54, so neighbouring offsets add up to 54 and both outer edges
            // get 54.
            int left = gap - column * gap / 3;
            int right = (column + 1) * gap / 3;
            outRect.set(left, 0, right, itemOffset);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDivider(c,parent);
    }
    private void drawDivider(Canvas canvas, RecyclerView parent) {
        if (parent.getChildCount() > 0){
            // Child 0 is the first attached view, which is position 0 only while that item is
            // still on screen.
            View firstItem = parent.getChildAt(0);

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)firstItem.getLayoutParams();

            int left = firstItem.getLeft();
            int right = firstItem.getRight();
            int bottom = firstItem.getBottom() + lp.bottomMargin;

                            //画之前取出画笔
                            if (paint != null) {
                                // The strip height is that child's bottom decoration, for example
                                // the 10dp set for position 0.
                                canvas.drawRect(left, bottom, right, bottom + parent.getLayoutManager().getBottomDecorationHeight(firstItem), paint);
                            }
        }

    }
}
