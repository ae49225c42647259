/*
 * An ImageButton subclass with no added behavior: each of the three constructors hands its
 * arguments unchanged to ImageButton, so it is a drop-in replacement.
 */
package com.eldanex.live.lib.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 基础库图片按钮
 */
public class GImageButton extends ImageButton {

    public GImageButton(Context context) {
        super(context);
    }

    public GImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
