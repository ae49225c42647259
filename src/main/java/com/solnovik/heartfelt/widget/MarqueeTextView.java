/*
 * Single-line text that scrolls sideways without end when it is wider than the view; the
 * constructor fixes the marquee settings and isFocused always answers true, so scrolling does not
 * depend on real focus.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 单行跑马灯文字：文字超出宽度时一直横向滚动，不需要获得焦点
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the scroll without end.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    /**
     * 设置文字并开始滚动
     */
    public void setMarqueeText(String text) {
        setText(text);
        // 跑马灯只在选中状态下滚动
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
