/*
 * Turns a horizontal ViewPager into a vertical one in two parts. Touch coordinates are swapped and
 * rescaled before ViewPager sees them, so a vertical swipe drives its horizontal paging logic.
 * Every page transformer is wrapped in VerticalTransformer, which cancels the horizontal slide and
 * moves the page vertically instead. forbidScroll short-circuits both touch hooks.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下滑动切换房间的 ViewPager：触摸的 x/y 对调后交给 ViewPager，页面再按竖直方向摆放。
 * setForbidScroll(true) 时不响应滑动。
 */
public class MyVerticalViewPager extends ViewPager {

    private boolean forbidScroll;

    public MyVerticalViewPager(Context context) {
        this(context, null);
    }

    public MyVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Installed even when no caller sets a transformer, so pages are stacked vertically from
        // the start; calling super avoids wrapping the transformer twice.
        super.setPageTransformer(true, new VerticalTransformer(null));
    }

    public void setForbidScroll(boolean forbidScroll) {
        this.forbidScroll = forbidScroll;
    }

    /**
     * 调用方的变换之外先把页面摆成竖直方向。
     */
    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // The caller's reverseDrawingOrder flag is not passed on; true is used every time.
        super.setPageTransformer(true, new VerticalTransformer(transformer));
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Before layout both sizes are 0, so the event is passed through unchanged rather than
        // divided by zero.
        if (width == 0 || height == 0) {
            return ev;
        }
        // Each axis keeps its relative position on the other axis: on a 1080x1920 pager, a touch
        // at (540, 480) becomes (270, 960).
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (forbidScroll) {
            // Returning false leaves the gesture to the children and never starts a page change.
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping a second time undoes the first, so (270, 960) goes back to (540, 480) and a
        // child that receives this event sees real coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (forbidScroll) {
            return false;
        }
        // Here the event stays swapped after ViewPager has handled it.
        return super.onTouchEvent(swapXY(ev));
    }

    /**
     * 抵消 ViewPager 的横向位移，按 position 竖直移动页面。
     */
    static class VerticalTransformer implements PageTransformer {
        final PageTransformer inner;

        VerticalTransformer(PageTransformer inner) {
            this.inner = inner;
        }

        @Override
        public void transformPage(View page, float position) {
            // Pages more than one page away from the current one are made fully transparent.
            if (position < -1 || position > 1) {
                page.setAlpha(0);
            } else {
                page.setAlpha(1);
                // For position 0.5 on a 1080x1920 page, translationX of -540 cancels ViewPager's
                // own horizontal offset and translationY of 960 places the page half a screen
                // below.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
            // The caller's transformer runs last, so it can override the alpha and translation set
            // above.
            if (inner != null) {
                inner.transformPage(page, position);
            }
        }
    }
}
