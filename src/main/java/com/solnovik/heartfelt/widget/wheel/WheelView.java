/*
 * Draws a vertical list of text rows as a wheel of VISIBLE_COUNT rows. The middle row, between two
 * divider lines, is the selection. All motion is held in one integer, scrollOffset. Touch drags
 * change it directly, and an OverScroller changes it during flings and snaps. computeScroll copies
 * the scroller position each frame and, once motion stops, either snaps to the nearest row or
 * reports that row. User motion changes selectedIndex only through onScrollFinished, which calls
 * the listener. setItems and setSelectedIndex set it directly and rebuild scrollOffset from it.
 */
package com.solnovik.heartfelt.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * 滚轮选择控件：上下拖动或快速滑动，停下后对齐到离中线最近的一项，并通过 OnSelectedListener 报告选中的下标。
 * 代码里调用 setSelectedIndex 只移动滚轮，不回调监听。
 */
public class WheelView extends View {
    /** 同时显示的行数，中间一行为选中项 */
    private static final int VISIBLE_COUNT = 5;
    /**
     * Length in milliseconds of the snap animation that snapToNearest starts.
     */
    private static final int SNAP_DURATION = 200;

    private CharSequence[] items = new CharSequence[0];
    /**
     * Is -1 only while there are no items; otherwise it stays within 0 to items.length - 1.
     */
    private int selectedIndex = -1;
    /** 第 0 项在中线时为 0，向下每一项加 itemHeight */
    private int scrollOffset;
    /**
     * Pixels per row: the text height plus itemVerticalSpace. It is never below 1, because it
     * divides scrollOffset when drawing and snapping.
     */
    private int itemHeight;
    private int itemVerticalSpace;
    private int totalOffsetX;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor = Color.parseColor("#333333");
    private int normalColor = Color.parseColor("#B2B2B2");

    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private float lastTouchY;
    private boolean dragging;
    /**
     * True while a snap animation runs, so computeScroll does not start a second snap before the
     * first one ends.
     */
    private boolean snapping;

    private OnSelectedListener onSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        itemVerticalSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        computeItemHeight();
    }

    public void setItems(CharSequence[] items) {
        this.items = items == null ? new CharSequence[0] : items;
        // Any running fling or snap is stopped; otherwise computeScroll would keep applying an
        // offset that was computed for the old list.
        scroller.forceFinished(true);
        dragging = false;
        snapping = false;
        if (this.items.length == 0) {
            selectedIndex = -1;
            scrollOffset = 0;
        } else {
            // The old index is kept but clamped: -1 from an empty wheel becomes 0, and index 7
            // with a new 3-item list becomes 2. The listener is not called.
            selectedIndex = Math.max(0, Math.min(selectedIndex, this.items.length - 1));
            scrollOffset = selectedIndex * itemHeight;
        }
        // requestLayout is needed because the measured width depends on the widest item text.
        requestLayout();
        invalidate();
    }

    public int getItemCount() {
        return items.length;
    }

    /**
     * @return 选中项下标，没有数据时为 -1
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        // An empty wheel only records -1; nothing scrolls.
        if (items.length == 0) {
            selectedIndex = -1;
            return;
        }
        scroller.forceFinished(true);
        dragging = false;
        snapping = false;
        // Out-of-range indices are clamped, so -5 selects row 0 and an index that is too large
        // selects the last row.
        selectedIndex = Math.max(0, Math.min(index, items.length - 1));
        scrollOffset = selectedIndex * itemHeight;
        invalidate();
    }

    /**
     * 手指按住或惯性滚动、对齐尚未结束时为 true
     */
    public boolean isScrolling() {
        return dragging || !scroller.isFinished();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    /**
     * @param textSize 以像素为单位
     */
    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        computeItemHeight();
        requestLayout();
        invalidate();
    }

    /**
     * @param space 字体之间的垂直间距，以像素为单位
     */
    public void setItemVerticalSpace(int space) {
        this.itemVerticalSpace = space;
        computeItemHeight();
        requestLayout();
        invalidate();
    }

    /**
     * 文字中心相对控件中心的水平偏移，以像素为单位
     */
    public void setTotalOffsetX(int offsetX) {
        this.totalOffsetX = offsetX;
        invalidate();
    }

    public void setTextColors(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        invalidate();
    }

    private void computeItemHeight() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        int oldHeight = itemHeight;
        itemHeight = Math.max(1, textHeight + itemVerticalSpace);
        // A new row height would leave scrollOffset between rows, so the offset is rebuilt from
        // the selected index.
        if (oldHeight != itemHeight && selectedIndex >= 0) {
            scrollOffset = selectedIndex * itemHeight;
        }
    }

    private int maxOffset() {
        // The offset at which the last row is centred; it is 0 for zero or one item.
        return Math.max(0, (items.length - 1) * itemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxTextWidth = 0;
        for (CharSequence item : items) {
            if (item != null) {
                maxTextWidth = Math.max(maxTextWidth, (int) Math.ceil(textPaint.measureText(item.toString())));
            }
        }
        // Twice the absolute offset is added, so text shifted left or right by totalOffsetX still
        // fits inside the measured width.
        int width = maxTextWidth + getPaddingLeft() + getPaddingRight() + Math.abs(totalOffsetX) * 2;
        // The height fits exactly VISIBLE_COUNT rows plus padding; the parent's spec can still
        // override it through resolveSize.
        int height = itemHeight * VISIBLE_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f + totalOffsetX;
        // 中间选中区域的上下两条分隔线
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (items.length == 0) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifting the baseline by -(ascent + descent) / 2 puts the vertical middle of the glyphs
        // on itemCenterY.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        // Rounding picks the row nearest the centre line: with itemHeight 40 and scrollOffset 130,
        // 3.25 rounds to row 3.
        int centerIndex = Math.round(scrollOffset / (float) itemHeight);
        // half is 3, so seven rows are drawn, one more on each side than the visible five, to
        // cover rows that are partly scrolled in at the top and bottom edges.
        int half = VISIBLE_COUNT / 2 + 1;
        for (int i = centerIndex - half; i <= centerIndex + half; i++) {
            if (i < 0 || i >= items.length || items[i] == null) {
                continue;
            }
            float itemCenterY = centerY + i * itemHeight - scrollOffset;
            float distance = Math.abs(itemCenterY - centerY) / (float) itemHeight;
            // 离中线越远越淡
            int alpha = (int) (255 * Math.max(0.2f, 1f - distance * 0.3f));
            // Only a row within half a row of the centre line gets the selected colour.
            textPaint.setColor(distance < 0.5f ? selectedColor : normalColor);
            textPaint.setAlpha(alpha);
            canvas.drawText(items[i].toString(), centerX, itemCenterY + baselineShift, textPaint);
        }
        // Leaves the shared paint fully opaque after the loop.
        textPaint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel falls back to default View handling and keeps no velocity
        // tracker.
        if (!isEnabled() || items.length == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                snapping = false;
                dragging = true;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once the wheel has
                    // received the down event.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Moving the finger down (positive dy) lowers the offset and brings earlier rows
                // to the centre. The result is clamped to 0..maxOffset, so drags stop at both ends
                // without overscroll.
                scrollOffset = Math.max(0, Math.min(maxOffset(), (int) (scrollOffset - dy)));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Velocity is measured in pixels per second and capped at the system's maximum
                // fling velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Only a fast enough ACTION_UP flings; a cancel or a slow release snaps straight
                // to the nearest row.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocityY) > minFlingVelocity) {
                    // Velocity is negated because the offset grows opposite to finger motion. The
                    // bounds 0..maxOffset keep the fling inside the list, and computeScroll snaps
                    // when the fling stops.
                    scroller.fling(0, scrollOffset, 0, (int) -velocityY, 0, 0, 0, maxOffset());
                    snapping = false;
                    postInvalidateOnAnimation();
                } else {
                    snapToNearest();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, its position becomes scrollOffset each frame, and nothing else
        // happens until it has finished.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            postInvalidateOnAnimation();
            if (!scroller.isFinished()) {
                return;
            }
        }
        // computeScroll runs on every draw, so this branch also runs while the wheel is idle;
        // onScrollFinished acts only when the row differs from selectedIndex.
        if (!dragging && scroller.isFinished() && items.length > 0) {
            // An unaligned stop, such as the end of a fling, starts a snap; the snapping flag
            // prevents starting another snap while one is pending.
            if (scrollOffset % itemHeight != 0 && !snapping) {
                snapToNearest();
            } else if (scrollOffset % itemHeight == 0) {
                snapping = false;
                onScrollFinished();
            }
        }
    }

    /**
     * 对齐到离中线最近的一项；已经对齐时直接报告
     */
    private void snapToNearest() {
        // With itemHeight 50, an offset of 130 rounds to 150 and snaps 20 pixels forward, while
        // 120 rounds back to 100.
        int target = Math.round(scrollOffset / (float) itemHeight) * itemHeight;
        target = Math.max(0, Math.min(maxOffset(), target));
        if (target == scrollOffset) {
            onScrollFinished();
            return;
        }
        snapping = true;
        scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    private void onScrollFinished() {
        // Both callers reach here with scrollOffset a whole multiple of itemHeight, so the
        // division is exact.
        int index = Math.max(0, Math.min(items.length - 1, scrollOffset / itemHeight));
        if (index != selectedIndex) {
            selectedIndex = index;
            if (onSelectedListener != null) {
                // The listener runs only on a change, so snapping back to the same row reports
                // nothing.
                onSelectedListener.onSelected(getContext(), index);
            }
            invalidate();
        }
    }

    public interface OnSelectedListener {
        void onSelected(Context context, int selectedIndex);
    }
}
