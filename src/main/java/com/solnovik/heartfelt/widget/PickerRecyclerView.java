/*
 * Vertical single-column picker: a LinearLayoutManager lays out the rows, and after every scroll
 * step and layout pass updateSelection marks the row whose centre is nearest the view's vertical
 * centre through PickerAdapter.applySelection. Unless the parent fixes the height, the view makes
 * itself VISIBLE_COUNT rows tall. When a touch ends or scrolling goes idle, the scrolled distance
 * is stored in lastScrollY and scrollCheckRunnable is posted; that runnable is removed on detach.
 * Use setPickerAdapter rather than setAdapter alone, or no row is ever highlighted.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.PickerAdapter;

/**
 * 竖直滚动的选择列表：同时显示 VISIBLE_COUNT 行，离中线最近的一行为选中行（交给 PickerAdapter.applySelection
 * 高亮），松手后停下时自动对齐到整行。
 */
public class PickerRecyclerView extends RecyclerView {
    /** 同时显示的行数，中间一行为选中行 */
    private static final int VISIBLE_COUNT = 7;

    /**
     * Held apart from the RecyclerView adapter so updateSelection can call applySelection; while
     * it is null, updateSelection returns at once.
     */
    private PickerAdapter pickerAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Row height in pixels, taken as equal for every row; learned from the first child in
     * onMeasure, onLayout and getScrollYDistance, and 0 until a row exists.
     */
    int itemHeight;
    int lastScrollY;
    final Runnable scrollCheckRunnable = new PickerRecyclerViewScrollRunnable(this);

    public PickerRecyclerView(Context context) {
        this(context, null);
    }

    public PickerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
        setOverScrollMode(OVER_SCROLL_NEVER);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on each scroll step, so the highlight follows the finger and not only the
                // final resting row.
                updateSelection();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    // Records the resting distance in lastScrollY before scrollCheckRunnable is
                    // posted.
                    lastScrollY = getScrollYDistance();
                    post(scrollCheckRunnable);
                }
            }
        });
    }

    public void setPickerAdapter(PickerAdapter adapter) {
        this.pickerAdapter = adapter;
        setAdapter(adapter);
    }

    /**
     * 已滚过的距离：第一个可见行之前的行高之和加上它被卷上去的部分
     */
    public int getScrollYDistance() {
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position == NO_POSITION) {
            return 0;
        }
        View firstView = layoutManager.findViewByPosition(position);
        if (firstView == null) {
            return 0;
        }
        int height = firstView.getHeight();
        if (height > 0) {
            itemHeight = height;
        }
        // Assumes every row has the first visible row's height. Example: position 3, height 40,
        // top -15 gives 3*40+15 = 135 pixels scrolled.
        return position * height - firstView.getTop();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // 按行高把高度定为 VISIBLE_COUNT 行，中间一行正好在中线上
        if (itemHeight <= 0 && getChildCount() > 0) {
            itemHeight = getChildAt(0).getMeasuredHeight();
        }
        // Only when the parent leaves the height open: with 40 px rows the view becomes 280 px,
        // centre 140, the middle of the fourth row (120 to 160).
        if (itemHeight > 0 && MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), itemHeight * VISIBLE_COUNT);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A changed row height triggers one more layout so onMeasure resizes to VISIBLE_COUNT
        // rows; the inequality stops the loop once the height is stable.
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0 && itemHeight != getChildAt(0).getHeight()) {
            itemHeight = getChildAt(0).getHeight();
            requestLayout();
        }
        updateSelection();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // 触摸屏幕后自动修正
            lastScrollY = getScrollYDistance();
            // Removing first keeps a single pending check; the 30 ms delay lets super handle the
            // up event, including any fling, before the check runs.
            removeCallbacks(scrollCheckRunnable);
            postDelayed(scrollCheckRunnable, 30);
        }
        return super.onTouchEvent(e);
    }

    /**
     * 离中线最近的一行高亮，其余恢复
     */
    private void updateSelection() {
        if (pickerAdapter == null || getChildCount() == 0) {
            return;
        }
        int centerY = getHeight() / 2;
        View selected = null;
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Distance from row centre to view centre; strict less-than keeps the upper row on a
            // tie.
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - centerY);
            if (distance < minDistance) {
                minDistance = distance;
                selected = child;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            View row = child.findViewById(R.id.parent_layout);
            // Every visible row is told its state, through its parent_layout child when it has
            // one, so rows leaving the centre lose the highlight.
            pickerAdapter.applySelection(row != null ? row : child, child == selected);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending check so it cannot run after the view leaves the window.
        removeCallbacks(scrollCheckRunnable);
        super.onDetachedFromWindow();
    }
}
