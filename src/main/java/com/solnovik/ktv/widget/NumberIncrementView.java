/*
 * Counts a number up from 0 to a target over 1.5 s and draws it with a horizontal two-colour
 * gradient. animateTo stores the format and animates the "number" property. Each frame then calls
 * setNumber, which formats the value into the text. onDraw skips the normal text drawing and draws
 * that text centred with the gradient. setNumber needs format, so animateTo must run before any
 * direct call.
 */
package com.solnovik.ktv.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

public class NumberIncrementView  extends AppCompatTextView {

    private  int duration = 1500;
    private  int viewWidth = 0;
    private  LinearGradient mLinearGradient;
    private  Paint paint;
    private Rect textBounds = new Rect();
    private String format;

    public NumberIncrementView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void animateTo(float num, String format){
        if (TextUtils.isEmpty(format)){
            // The default shows a whole number with no decimals. For example, 42.7 formats as
            // "43".
            format = "%1$01.0f";
        }
        this.format = format;
        // ObjectAnimator finds getNumber and setNumber by reflection from the name "number", so
        // both must stay public with these names.
        final ObjectAnimator number = ObjectAnimator.ofFloat(this, "number", 0.0f, num);

        number.setDuration(duration);
        number.setInterpolator(new AccelerateDecelerateInterpolator());
        number.start();
    }

    private float number;
    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        this.number = number;

        setText(String.format(format,number));
    }

    @Override
    protected void onDraw(Canvas canvas) {

        viewWidth = getMeasuredWidth();
        paint = getPaint();
        String text = this.getText().toString();
        paint.getTextBounds(text,0, text.length(),textBounds);

       // The gradient spans the full measured width and is rebuilt on each draw, so it follows
       // size changes.
       float finX = viewWidth;
       mLinearGradient = new LinearGradient(0, 0, finX, 0, new int[]{0xfffc3e4b, 0xffff723b},
               null, Shader.TileMode.REPEAT);
       paint.setShader(mLinearGradient);
       // Integer division centres the text bounds. For example, a width of 200 with text 60 wide
       // gives x = 70. The baseline sits half the text height below the vertical middle.
       canvas.drawText(text, getMeasuredWidth() / 2 - textBounds.width() / 2,
                getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
    }
}
