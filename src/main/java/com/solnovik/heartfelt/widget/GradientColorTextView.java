/*
 * Text view that draws its own text filled with a horizontal two-color linear gradient spanning
 * the measured width, and centers that text by its measured glyph bounds.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 *  description: 渐变颜色的TextView
 */
public class GradientColorTextView extends AppCompatTextView {
    private int measuredWidth = 0;
    private LinearGradient gradient;
    private Rect textBounds;
    private Paint paint;

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measuredWidth = getMeasuredWidth();
        paint = getPaint();
        String textString = getText().toString();
        paint.getTextBounds(textString, 0, textString.length(), textBounds);
        // The gradient is rebuilt on every draw, so a width change is picked up on the next frame;
        // REPEAT tiling only matters for pixels past the measured width.
        gradient = new LinearGradient(0, 0, measuredWidth, 0, new int[]{0xFFFC3E4B, 0xFFFF723B}, null, Shader.TileMode.REPEAT);
        paint.setShader(gradient);
        // Centering uses tight glyph bounds: in a 200px-wide view with 80px-wide text, x = 100 -
        // 40 = 60, and the baseline sits half the glyph height below the vertical middle.
        canvas.drawText(textString, getMeasuredWidth() / 2 - textBounds.width() / 2,
                getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
    }

}
