/*
 * Draws a divider of fixed thickness after each visible child of a RecyclerView and reserves that
 * space through item offsets. In a VERTICAL list each divider is a horizontal strip across the
 * padded width, just below the child's bottom margin. In a HORIZONTAL list it is a vertical strip
 * down the padded height, just right of the child's right margin. The drawable comes from a
 * resource at construction and can later be replaced with setDrawable.
 */
package com.solnovik.ktv.adapter.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.solnovik.ktv.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    /**
     * Thickness in pixels, used both for drawing and for the offsets, so each strip fills exactly
     * the gap that getItemOffsets reserves.
     */
    private int dividerSize = 2;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation, int drawableRes) {
        // Context.getDrawable(int) needs API level 21 or later.
        divider = context.getDrawable(drawableRes);
        // setOrientation accepts only HORIZONTAL or VERTICAL, so the constructor also throws
        // IllegalArgumentException for any other value.
        setOrientation(orientation);
    }

    public static DividerItemDecoration createDefault(Context context) {
        return new DividerItemDecoration(context, RecyclerView.VERTICAL, R.drawable.divider_user_list);
    }

    /**
     * 竖直方向的分割线
     */
    public void drawVerticalDivider(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts after the right margin. For example, right 300 with rightMargin 4
            // and size 2 draws from x 304 to 306.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 水平方向的分割线
     */
    public void drawHorizontalDivider(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, bottom 120 with bottomMargin 0 and size 2 draws from y 120 to 122
            // across the padded width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 设置分割线Drawable
     */
    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider = drawable;
    }

    /**
     * 设置方向
     */
    public void setOrientation(int orientation) {
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    /**
     * 绘制分割线
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager no children are laid out, so nothing is drawn.
        if (parent.getLayoutManager() == null) {
            return;
        }
        // A VERTICAL list stacks rows, so the strips between them run horizontally; that is why
        // the names cross.
        if (orientation == RecyclerView.VERTICAL) {
            drawHorizontalDivider(c, parent);
        } else {
            drawVerticalDivider(c, parent);
        }
    }

    /**
     * 如果有分割线，预留位置
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            // Every item, the last one included, gets dividerSize extra pixels below it, or to its
            // right in a HORIZONTAL list.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

}
