/*
 * A URL span with a null URL that draws its text in the color_FFC627 resource colour with no
 * underline; context must be set before drawing, because updateDrawState reads its resources.
 */
package com.solnovik.heartfelt.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.URLSpan;

import com.solnovik.heartfelt.R;

/**
 * 点击事件
 */
public final class UnderlinelessUrlSpan extends URLSpan {

    Context context;
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(R.color.color_FFC627));
        ds.setUnderlineText(false);
    }


    protected UnderlinelessUrlSpan() {
        super((String)null);
    }
}
