/*
 * TabLayout that ignores touch while disabled: when isEnabled() is false, both handlers return
 * true, so every event is claimed and none reaches TabLayout's own handling.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HallMainTabLayout extends TabLayout {
    public HallMainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true here while disabled routes the gesture to this view's onTouchEvent
        // instead of to the tab children.
        if (isEnabled()) {
            return super.onInterceptTouchEvent(ev);
        } else {
            //如果enable为false,会拦截并消费touch事件
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            return super.onTouchEvent(event);
        } else {
            //如果enable为false,会拦截并消费touch事件
            return true;
        }
    }

    public HallMainTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
