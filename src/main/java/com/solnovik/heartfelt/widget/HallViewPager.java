/*
 * ViewPager that sizes its own height to the page at currentPosition. It looks the page up in
 * pageViews as either a View or a Fragment's view. It measures that page with unspecified height
 * and then caps the pager at the page's measured height.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

public class HallViewPager extends ViewPager {
    private int pageHeight = 0;
    private SparseArray<Object> pageViews = new SparseArray<>();
    private int currentPosition;

    public HallViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View pageView = null;
        // The size check compares a count with a key. get still returns null for an absent key,
        // which leaves pageView null.
        if (pageViews.size() > currentPosition) {
            Object page = pageViews.get(currentPosition);
            if (page instanceof View) {
                pageView = (View) page;
            } else if (page instanceof Fragment) {
                Fragment fragment = (Fragment) page;
                pageView = fragment.getView();
            }
        }
        // When no page view is found, the previous pageHeight is reused, and it starts at 0.
        if (pageView != null) {
            pageView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pageHeight = pageView.getMeasuredHeight();// 获得当前显示的View的高度
        }
        // AT_MOST lets ViewPager's own measurement use up to the current page height, not more.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
