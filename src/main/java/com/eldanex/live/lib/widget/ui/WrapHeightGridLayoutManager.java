/*
 * A GridLayoutManager that, for vertical grids, works out its own height from the content.
 * onMeasure takes the first item of each row from the recycler and measures it at the column
 * width. It adds that item's height and margins to the padding, recycles the item, and finally
 * clamps the total to the height spec. The standard GridLayoutManager measure runs instead for
 * horizontal grids, a null or empty adapter, an adapter count different from the state's, or any
 * RuntimeException while measuring.
 */
package com.eldanex.live.lib.widget.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 高度随内容变化的网格布局：竖直方向时按行量出每行第一个子项的高度，累加为 RecyclerView 的高度，
 * 适合放在 ScrollView 等可滚动容器里。
 */
public class WrapHeightGridLayoutManager extends GridLayoutManager {
    /**
     * Its item count is compared with state.getItemCount(); when the two differ, the standard
     * measure runs.
     */
    private final RecyclerView.Adapter adapter;

    public WrapHeightGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout,
                                       RecyclerView.Adapter adapter) {
        super(context, spanCount, orientation, reverseLayout);
        this.adapter = adapter;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int count = this.adapter == null ? 0 : this.adapter.getItemCount();
        if (getOrientation() != VERTICAL || count == 0 || count != state.getItemCount()) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // The width is taken from the spec size whatever the mode, and the columns share it
        // equally after padding.
        int width = View.MeasureSpec.getSize(widthSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int columnWidth = Math.max(0, contentWidth / getSpanCount());
        int height = getPaddingTop() + getPaddingBottom();
        try {
            // Only one item per row is measured, so each row counts as tall as its first item.
            // Example: 7 items with 3 spans measure positions 0, 3 and 6 for three rows.
            for (int i = 0; i < count; i += getSpanCount()) {
                View child = recycler.getViewForPosition(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int childWidthSpec = View.MeasureSpec.makeMeasureSpec(
                        Math.max(0, columnWidth - lp.leftMargin - lp.rightMargin), View.MeasureSpec.EXACTLY);
                // Height is unbounded unless the item sets a fixed height in its layout params.
                int childHeightSpec = ViewGroup.getChildMeasureSpec(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, lp.height);
                child.measure(childWidthSpec, childHeightSpec);
                height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                // Hands the view back so the recycler can reuse it in the following layout pass.
                recycler.recycleView(child);
            }
        } catch (RuntimeException e) {
            // Any failure while fetching or measuring items discards the partial sum, and the
            // parent class redoes the whole measure.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // AT_MOST caps the summed height, EXACTLY replaces it with the spec size, and UNSPECIFIED
        // keeps it.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        } else if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightSpec);
        }
        setMeasuredDimension(width, height);
    }
}
