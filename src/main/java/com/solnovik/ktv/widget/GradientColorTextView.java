/*
 * TextView that draws its text as a single line filled with a horizontal two-colour gradient
 * across the whole view width, centred in the view by the text's measured bounds.
 */
package com.solnovik.ktv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class GradientColorTextView extends TextView {

    private int viewWidth = 0;
    private Paint paint;
    private Rect textBounds;
    private LinearGradient gradient;

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient is rebuilt on every draw from the current measured width, so it keeps
        // matching the view after size changes.
        viewWidth = getMeasuredWidth();
        paint = getPaint();
        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        gradient = new LinearGradient(0, 0, viewWidth, 0, new int[]{0xFFFC3E4B, 0xFFFF723B}, null, Shader.TileMode.REPEAT);
        paint.setShader(gradient);
        // super.onDraw is never called, so this drawText replaces the stock rendering. With a
        // width of 200 and text 80 wide, the text starts at x 60, and the baseline sits half the
        // text height below the vertical centre.
        canvas.drawText(text, getMeasuredWidth() / 2 - textBounds.width() / 2, getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
    }
}
