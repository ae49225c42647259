/*
 * A RelativeLayout subclass with no added behavior; each constructor passes its arguments
 * unchanged to RelativeLayout, so children follow ordinary RelativeLayout rules.
 */
package com.eldanex.live.lib.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 标题栏容器：放标题文字和左右按钮
 */
public class TitleView extends RelativeLayout {

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
