/*
 * An ImageSpan that draws its drawable centered vertically on the text line instead of on the
 * baseline.
 */
package com.solnovik.ktv.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // Gives the line's vertical middle, the midpoint of ascent and descent around baseline y.
        // For example, y=40, ascent=-30 and descent=8 give (8+40+40-30)/2 = 29.
        int fontHeight = (fmPaint.descent + y + y + fmPaint.ascent) / 2;
        // Takes half of bounds.bottom as the half-height, which assumes the bounds start at top 0.
        // With bottom 20, centerY is 29-10 = 19.
        int drHeight = drawable.getBounds().bottom / 2;
        int centerY = fontHeight - drHeight;
        canvas.save();
        canvas.translate(x, centerY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
