/*
 * Vertical index strip. The words are laid out top to bottom, each in an equal slice of the height
 * inside the padding, and currentIndex marks the highlighted one. A touch maps the finger's y to a
 * slice and reports the raw finger position. When the slice changes, it redraws and asks the
 * listener to scroll to that group. setCurrentIndex lets the list drive the same highlight from
 * the other side. The hint view and listener are optional. With no words the view draws nothing
 * and leaves touches to the default handling.
 */
package com.solnovik.heartfelt.widget.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的字母索引条：每个分组一个字母，从上到下平分高度。手指按住或滑动时选中所在的字母，
 * 在提示框里放大显示并通知 SidebarListener 滚到该分组；松手后提示框隐藏。
 */
public class SideBar extends View {
    private String[] words = new String[0];
    /**
     * -1 means no highlight; setWords resets the index to -1 when it falls outside the new array.
     */
    private int currentIndex = -1;
    private TextView hintView;
    private SidebarListener sideBarListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor = Color.parseColor("#666666");
    private final int selectedColor = Color.parseColor("#FD5245");

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setWords(String[] words) {
        // A null array is stored as empty, so the draw and touch code can read words.length
        // directly; single null entries are drawn as blank.
        this.words = words == null ? new String[0] : words;
        if (currentIndex >= this.words.length) {
            currentIndex = -1;
        }
        invalidate();
    }

    /**
     * 列表滚动时同步高亮当前分组
     */
    public void setCurrentIndex(int index) {
        if (index != currentIndex) {
            currentIndex = index;
            invalidate();
        }
    }

    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }

    public void setSideBarListener(SidebarListener listener) {
        this.sideBarListener = listener;
    }

    /**
     * Height per word inside the padding; max(1, …) avoids dividing by zero. Example: 560 px tall
     * with 20 px top and bottom padding and 26 words gives 520 / 26 = 20 px.
     */
    private float itemHeight() {
        int count = Math.max(1, words.length);
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (words.length == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float x = getWidth() / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Moves from the slice's centre to the text baseline: half of -(ascent + descent) centres
        // the glyphs vertically on centerY.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < words.length; i++) {
            paint.setColor(i == currentIndex ? selectedColor : normalColor);
            // The paint is shared across the loop, so colour and bold are set for every word, not
            // only the highlighted one.
            paint.setFakeBoldText(i == currentIndex);
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            canvas.drawText(words[i] == null ? "" : words[i], x, centerY + baselineShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (words.length == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With 20 px slices and 20 px top padding, y = 75 gives (75 − 20) / 20 = 2.75,
                // cast to 2; a y above or below the strip is clamped to the first or last word.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(words.length - 1, index));
                if (sideBarListener != null) {
                    // Sent on every down and move, even within the same word, so the listener can
                    // track the finger.
                    sideBarListener.updateDragPosition((int) event.getRawX(), (int) event.getRawY());
                }
                if (hintView != null) {
                    hintView.setText(words[index]);
                    hintView.setVisibility(VISIBLE);
                }
                // Scrolls only when the slice changes; if the list has already set this index
                // through setCurrentIndex, touching that word sends no scroll.
                if (index != currentIndex) {
                    currentIndex = index;
                    invalidate();
                    if (sideBarListener != null) {
                        sideBarListener.scrollToGroup(index);
                    }
                }
                // Returning true on down keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The highlight stays after release; only the hint is hidden.
                if (hintView != null) {
                    hintView.setVisibility(INVISIBLE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
