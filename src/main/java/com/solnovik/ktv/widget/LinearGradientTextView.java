/*
 * TextView that paints its text with a horizontal three-color gradient. The constructor reads the
 * colors from styled attributes. The shader is built once, on the first size change, across the
 * measured width, and set on the view's own text paint so every later draw uses it.
 */
package com.solnovik.ktv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.solnovik.heartfelt.R;

@SuppressLint("AppCompatCustomView")
public class LinearGradientTextView extends TextView {

    private LinearGradient gradient;
    private Paint paint;
    private int viewWidth = 0;
    private int startColor;
    private int midColor;
    private int endColor;

    public LinearGradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearGradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LinearGradientTextView);
        // Attribute indices 2, 1 and 0 give the start, middle and end colors, each defaulting to
        // opaque black.
        startColor = ta.getColor(2, Color.parseColor("#FF000000"));
        midColor = ta.getColor(1, Color.parseColor("#FF000000"));
        endColor = ta.getColor(0, Color.parseColor("#FF000000"));
        ta.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Gravity is forced to left on every draw, before the text is drawn.
        setGravity(Gravity.LEFT);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A viewWidth of 0 means no gradient yet, so later resizes keep the first width. Null
        // positions space the three colors evenly, and REPEAT tiles them beyond that width.
        if (viewWidth == 0) {
            viewWidth = getMeasuredWidth();
            gradient = new LinearGradient(0, 0, viewWidth, 0, new int[]{startColor, midColor, endColor}
                    , null, Shader.TileMode.REPEAT);
            paint = getPaint();
            paint.setShader(gradient);
        }
    }

}
