/*
 * Text view that centers a left compound drawable and its text as one block. onDraw shifts the
 * canvas right by half the width left over after drawable, padding and trimmed text, then draws
 * normally. Under AT_MOST, onMeasure sizes the view to that block plus 20 px in width and to the
 * drawable height plus 10 px in height.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DrawableTextView extends AppCompatTextView {
    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Index 0 of getCompoundDrawables is the left drawable.
        Drawable drawableLeft =  getCompoundDrawables()[0];
        if (drawableLeft != null) {
            float textWidth = getPaint().measureText(getText().toString().trim());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawableLeft.getIntrinsicWidth();
            // Drawable 24, padding 8 and text 100 give a body of 132; in a 300 px view the shift
            // is (300 - 132) / 2 = 84.
            int bodyWidth = drawableWidth + drawablePadding + (int) textWidth;
            // save and restore sit under the same null test, so they always come in pairs.
            canvas.save();
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
        if (drawableLeft != null) {
            canvas.restore();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures first, and its result is then replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        float textWidth = 0;
        int textHeight = 0;
        // Under AT_MOST with no left drawable, textWidth stays 0, so the width becomes 0.
        if (widthMode == MeasureSpec.AT_MOST) {
            Drawable drawableLeft = getCompoundDrawables()[0];
            if (drawableLeft != null) {
                textWidth = getPaint().measureText(getText().toString().trim());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                textWidth += drawableWidth + drawablePadding;
                // 100 + 24 + 8 = 132, plus 20 gives a width of 152.
                textWidth = (int) (textWidth + 20);
                textHeight = drawableLeft.getIntrinsicHeight();
            }
            widthSize = (int) textWidth;
        }
        // The height comes from the drawable alone: drawable height plus 10, or 0 without a
        // drawable; text height is not measured.
        if (heightMode == MeasureSpec.AT_MOST) {
            Drawable drawableLeft = getCompoundDrawables()[0];
            if (drawableLeft != null) {
                textHeight = drawableLeft.getIntrinsicHeight();
                heightSize = textHeight + 10;
            } else {
                heightSize = textHeight;
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }
}
