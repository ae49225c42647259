/*
 * Custom-drawn slider whose value runs from -max to +max, with zero at the centre. onTouchEvent
 * maps a touch x to a value, and xOf maps a value back to x over the same padded span, so drawing
 * and touch agree. Drags report each changed value through onProgress, and a release reports
 * onStopTrackingTouch. A release within 300 ms of the previous one animates back to zero through
 * the animatedProgress property.
 */
package com.solnovik.heartfelt.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 以中点为 0 的进度条：进度从 -max 到 max，填充从中点画到滑块。拖动时回调 onProgress，松手回调
 * onStopTrackingTouch；双击回到 0(带动画)。
 */
public class CenterSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onProgress(int progress);

        void onStopTrackingTouch(int progress);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * setMax keeps this at least 1, so the divisions in xOf and onTouchEvent never divide by zero.
     */
    private int max = 100;
    private float progress;
    private OnSeekBarChangeListener listener;
    private long lastUp;

    public CenterSeekBar(Context context) {
        this(context, null);
    }

    public CenterSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.rgb(102, 102, 102));
        trackPaint.setStrokeWidth(3 * density);
        progressPaint.setColor(Color.rgb(252, 62, 75));
        progressPaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        // Re-clamps the current value to the new range, e.g. progress 80 becomes 50 when max drops
        // to 50.
        setProgress(getProgress());
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public void setProgress(int value) {
        progress = Math.max(-max, Math.min(max, value));
        invalidate();
    }

    /** 动画移动到 value */
    public void animateTo(int value) {
        // The animator drives the property by its name, so setAnimatedProgress and
        // getAnimatedProgress must stay public and keep these names.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "animatedProgress", progress, Math.max(-max, Math.min(max, value)));
        animator.setDuration(200);
        animator.addUpdateListener(new CenterSeekBarUpdateListener(this));
        animator.addListener(new CenterSeekBarAnimatorListener(this, animator));
        animator.start();
    }

    /** 供动画使用 */
    public void setAnimatedProgress(float value) {
        progress = value;
        if (listener != null) {
            listener.onProgress(getProgress());
        }
    }

    public float getAnimatedProgress() {
        return progress;
    }

    private float radius() {
        return getHeight() / 3f;
    }

    private float xOf(float value) {
        float left = getPaddingLeft() + radius();
        float right = getWidth() - getPaddingRight() - radius();
        // Linear map from [-max, max] onto the span inset by padding and the thumb radius. E.g.
        // width 300, height 30, no padding and max 100 give left 10 and right 290, and xOf(50) =
        // 10 + 150/200 × 280 = 220.
        return left + (value + max) / (2f * max) * (right - left);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        canvas.drawLine(xOf(-max), cy, xOf(max), cy, trackPaint);
        canvas.drawLine(xOf(0), cy, xOf(progress), cy, progressPaint);
        canvas.drawCircle(xOf(0), cy, radius() / 3f, progressPaint);
        canvas.drawCircle(xOf(progress), cy, radius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float left = xOf(-max);
        float right = xOf(max);
        // A span of zero or less, as in a view too narrow, gives f 0.5, which maps every touch to
        // value 0.
        float f = right <= left ? 0.5f : (event.getX() - left) / (right - left);
        // The fraction is clamped to [0, 1] before scaling, so touches past either end give ±max.
        // E.g. left 10, right 290 and x 220 give f 0.75 and value round(150) - 100 = 50.
        int value = Math.round(Math.max(0f, Math.min(1f, f)) * 2 * max) - max;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag. DOWN then falls through, so
                // a tap jumps straight to the touched value.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (value != getProgress()) {
                    setProgress(value);
                    if (listener != null) {
                        listener.onProgress(getProgress());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                long now = event.getEventTime();
                // Two releases under 300 ms apart animate back to zero instead of landing on the
                // touched value.
                if (now - lastUp < 300) {
                    animateTo(0);
                } else {
                    setProgress(value);
                }
                lastUp = now;
                if (listener != null) {
                    listener.onStopTrackingTouch(getProgress());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(getProgress());
                }
                return true;
            default:
                return true;
        }
    }
}
