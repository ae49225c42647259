/*
 * Draws a gift count as text such as X5 with an outline: each draw paints the text twice, first
 * thick and bold in the stroke color, then thin in the fill color on top. setNumber updates the
 * text and plays a pop that scales from 2.2x down to 1x anchored at the left edge; setOnlyNumber
 * changes the text without animation, and setLastNumber replays the pop only for type 100. The two
 * colors come from the GiftTextView styleable attributes.
 */
package com.solnovik.ktv.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import com.solnovik.heartfelt.R;

import app.util.Logger;

import java.lang.reflect.Field;

public class KTVGiftNumber extends AppCompatTextView {

    private int fillColor;
    private int strokeColor;

    private TextPaint textPaint;
    private OnNumberDrawingListener drawingListener;

    private AnimatorSet scaleAnimator;

    /**
     * Defaults to 101; GiftShowHandler sets it from the current bean before each count step.
     */
    private int type = 101;

    public KTVGiftNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KTVGiftNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyle(attrs);
    }


    private void readStyle(AttributeSet attrs) {
        // Index 0 is the fill color and index 1 the stroke color within GiftTextView; the array is
        // recycled once both are read.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.GiftTextView);
        fillColor = array.getColor(0, 0xFFFFFF);
        strokeColor = array.getColor(1, 0xFFFFFF);
        array.recycle();
        textPaint = getPaint();
    }

    @SuppressLint("SetTextI18n")
    private void setTextNumber(int number) {
        setText("X" + number);
    }

    private void playScaleAnimation() {
        // With the pivot at x=0 the text's left edge stays fixed while it shrinks.
        setPivotX(0);
        // The set is built once and restarted on every later call.
        if (scaleAnimator == null) {
            ObjectAnimator subAnimator = ObjectAnimator.ofFloat(this, "scaleX", 2.2f, 1.0f);
            ObjectAnimator addAnimator = ObjectAnimator.ofFloat(this, "scaleY", 2.2f, 1.0f);
            scaleAnimator = new AnimatorSet();
            scaleAnimator.setDuration(400);
            scaleAnimator.setInterpolator(new AnticipateOvershootInterpolator());
            scaleAnimator.addListener(new GiftNumberScaleListener(this));

            scaleAnimator.play(subAnimator).with(addAnimator);
        }
        scaleAnimator.start();
    }


    /**
     * TextView.onDraw applies mCurTextColor to its paint, so the color is written into that
     * private field as well as the paint; if the reflection fails the error is printed and only
     * the paint color is set.
     */
    private void setTextColorUseReflection(int color) {
        Field mCurTextColor = null;
        try {
            mCurTextColor = TextView.class.getDeclaredField("mCurTextColor");
            mCurTextColor.setAccessible(true);
            mCurTextColor.set(this, color);
            mCurTextColor.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        textPaint.setColor(color);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Outline pass: a 2 px stroke with fake bold in the stroke color.
        setTextColorUseReflection(strokeColor);
        textPaint.setStrokeWidth(2);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setFakeBoldText(true);
        textPaint.setShadowLayer(1f, 0f, 0f, 0);
        super.onDraw(canvas);

        // Fill pass drawn over the outline with no stroke and no bold, so the outline shows only
        // around the edges.
        setTextColorUseReflection(fillColor);
        textPaint.setStrokeWidth(0);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setFakeBoldText(false);
        textPaint.setShadowLayer(0f, 0f, 0f, 0);
        super.onDraw(canvas);
    }

    /**
     * Only type 100 acts here, and the text is left unchanged: the listener is told the number and
     * the pop replays on the current text.
     */
    public void setLastNumber(int number) {
        if (type != 100)
            return;
        if (drawingListener != null) {
            drawingListener.a(number);
        }
        playScaleAnimation();
    }


    /**
     * The drawing listener is told first, then the text becomes X plus the number (5 gives X5) and
     * the pop plays.
     */
    public void setNumber(int number) {

        Logger.debug("guo","gift设置的number:"+number);

        if (drawingListener != null) {
            drawingListener.a(number);
        }
        setTextNumber(number);
        playScaleAnimation();
    }

    public void setOnNumberDrawingListener(OnNumberDrawingListener listener) {
        drawingListener = listener;
    }

    public void setOnlyNumber(int number) {
        setTextNumber(number);
    }

    /**
     * Stored for getSimpleAnimatorListener; GiftShowLayout sets its SimpleAdapter here.
     */
    SimpleAnimatorListener animatorListener;

    public SimpleAnimatorListener getSimpleAnimatorListener() {
        return animatorListener;
    }

    public void setSimpleAnimatorListener(SimpleAnimatorListener listener) {
        animatorListener = listener;
    }

    public interface OnNumberDrawingListener {
        void a(int number);
    }

    /**
     * Every callback is a no-op, so subclasses override only what they need, as GiftShowLayout
     * does with onAnimationEnd.
     */
    public static class SimpleAnimatorListener implements Animator.AnimatorListener{

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
    public void setType(int type){
        this.type = type;
    }
}
