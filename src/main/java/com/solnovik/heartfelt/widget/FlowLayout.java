/*
 * Lays children out in rows from left to right, starting a new row when the next child no longer
 * fits. Each row's width limit is the content width minus a left offset for that row: a fixed 15
 * dp when left-aligned, otherwise a repeating 30, 45, 13, 49, 19 dp pattern by row index.
 * onMeasure builds the Line list and the total height, and onLayout places children from those
 * same Lines, so a measure pass with the current children must run first. An optional delete view,
 * the last child of the last row, can be pinned to a fixed left position.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solnovik.heartfelt.R;

import app.dialog.toast.DimenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 */
public class FlowLayout extends ViewGroup {

    /**
     * Rebuilt on every onMeasure and read by onLayout.
     */
    private List<Line> lines = new ArrayList<>();
    private Line currentLine;
    private int availableWidth;
    private float horizontalSpacing;
    private float verticalSpacing;
    private Context context;
    private boolean leftAlignment = false;
    private boolean hasDelView = false;
    private boolean isAllDelView = false;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        // Spacing attributes are read by raw styleable index (3 for horizontal, 0 for vertical),
        // defaulting to 0.
        horizontalSpacing = ta.getDimension(3, 0);
        verticalSpacing = ta.getDimension(0, 0);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        lines.clear();
        currentLine = null;

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        availableWidth = widthSize - getPaddingLeft() - getPaddingRight();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            if (currentLine == null) {
                // The row's width limit is reduced by the offset of the row it will become. With
                // 300 px available and row index 1 at 90 px (if 45 dp maps to 90 px), the limit is
                // 210 px.
                currentLine = new Line(availableWidth - lineOffset(lines.size()), horizontalSpacing);
                currentLine.addView(child);
                lines.add(currentLine);
            } else {
                if (currentLine.canFit(child)) {
                    currentLine.addView(child);
                } else {
                    currentLine = new Line(availableWidth - lineOffset(lines.size()), horizontalSpacing);
                    currentLine.addView(child);
                    lines.add(currentLine);
                }
            }
        }

        // Height is padding plus every row's height plus spacing between rows. Rows of 40, 40 and
        // 50 px with 8 px spacing and 10 px padding on each side give 20 + 130 + 16 = 166. With no
        // children it is padding only, because max(..., 0) keeps the gap count from going
        // negative.
        int totalHeight = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < lines.size(); i++) {
            totalHeight += lines.get(i).lineHeight;
        }
        totalHeight += Math.max(lines.size() - 1, 0) * verticalSpacing;

        setMeasuredDimension(widthSize, totalHeight);
    }

    /**
     * Must return the same dp values onLayout uses as left margins, so each row's width limit
     * matches where it is drawn.
     */
    private int lineOffset(int index) {
        if (leftAlignment) {
            return DimenUtil.dpToPx(getContext(), 15);
        }
        int[] offsets = {30, 45, 13, 49, 19};
        return DimenUtil.dpToPx(getContext(), offsets[index % 5]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        // Each iteration overwrites this value, since i % 5 covers positions 0 to 4 and left
        // alignment uses 15 dp.
        int leftMargin = l;

        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);

            if (!leftAlignment) {
                int position = i % 5;  // 左边距按行号每 5 行循环一次
                if (position == 0) {
                    leftMargin = DimenUtil.dpToPx(getContext(),30);
                }else if(position == 1){
                    leftMargin = DimenUtil.dpToPx(getContext(),45);
                }else if (2 == position){
                    leftMargin = DimenUtil.dpToPx(getContext(),13);
                }else if (3 == position){
                    leftMargin = DimenUtil.dpToPx(getContext(),49);
                }else if (4 == position){
                    leftMargin = DimenUtil.dpToPx(getContext(),19);
                }
            }else {
                leftMargin = DimenUtil.dpToPx(getContext(),15);
            }
            // Only the last row can hold the delete view.
            if (i == lines.size() - 1) {
                line.layoutViews(top, leftMargin, true);
            } else {
                line.layoutViews(top, leftMargin, false);
            }
            top += line.lineHeight;
            if (i != lines.size() - 1) {  // 不是最后一行时添加垂直间距
                top += verticalSpacing;
            }
        }
    }

    /**
     * One row: its width limit, the width used so far and the tallest child's height. Every Line
     * receives a child as soon as it is created, so views is never empty.
     */
    public class Line {
        private List<View> views = new ArrayList<>();
        private int maxWidth;
        private int usedWidth;
        private int lineHeight;
        private float spacing;

        public Line(int maxWidth, float spacing) {
            this.maxWidth = maxWidth;
            this.spacing = spacing;
        }

        public boolean canFit(View view) {
            // A row always accepts its first child, even one wider than the row.
            if (views.size() == 0) {
                return true;
            }
            // Spacing is truncated to int before comparing against the
            // remaining width.
            int requiredWidth = view.getMeasuredWidth() + (int) spacing;
            int remainingWidth = maxWidth - usedWidth;
            return requiredWidth <= remainingWidth;
        }

        public void addView(View view) {
            int viewWidth = view.getMeasuredWidth();
            int viewHeight = view.getMeasuredHeight();

            if (views.size() == 0) {
                // An oversized first child clamps usedWidth to maxWidth. canFit then rejects any
                // further child, so the next one starts a new row.
                if (viewWidth > maxWidth) {
                    usedWidth = maxWidth;
                    lineHeight = viewHeight;
                } else {
                    usedWidth = viewWidth;
                    lineHeight = viewHeight;
                }
            } else {
                usedWidth += viewWidth + (int) spacing;
                lineHeight = Math.max(lineHeight, viewHeight);
            }

            views.add(view);
        }

        public void layoutViews(int top, int leftMargin, boolean isLastRow) {
            int availableSpace = maxWidth - usedWidth;
            int startMargin = availableSpace / views.size();
            for (int i = 0; i < views.size(); i++) {
                View view = views.get(i);
                int viewWidth = view.getMeasuredWidth();
                int viewHeight = view.getMeasuredHeight();

                // Re-measures each child at exactly its measured size before placing it.
                view.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));

                viewWidth = view.getMeasuredWidth();
                int left = leftMargin;
                // When the delete view is enabled, the last child of the last row is placed at a
                // fixed left of px60 (all-delete mode) or px45, not after its neighbours.
                if (hasDelView && i == views.size() - 1 && isLastRow) {
                    if (isAllDelView) {
                        int vMargin = (int) context.getResources().getDimension(R.dimen.px60);
                        left = vMargin;
                    } else {
                        int vMargin = (int) context.getResources().getDimension(R.dimen.px45);
                        left = vMargin;
                    }
                }
                int right = left + viewWidth;
                int bottom = top + viewHeight;

                view.layout(left, top, right, bottom);
                // The float spacing is added and the compound assignment narrows the sum back to
                // int.
                leftMargin += (viewWidth + spacing);  // 添加当前控件宽度和间距
            }
        }

    }

    /**
     * These setters only store flags; they take effect on the next layout pass.
     */
    public void setIsAllDelView(boolean isAllDelView) {
        this.isAllDelView = isAllDelView;
    }

    public void setIsHaveDelView(boolean isHaveDelView) {
        this.hasDelView = isHaveDelView;
    }

    public void setLeftAlignment(boolean isLeftAlignment) {
        this.leftAlignment = isLeftAlignment;
    }
}
