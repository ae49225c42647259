/*
 * Circular progress indicator drawn as a translucent filled disc, with a stroked arc that starts
 * at the top and runs clockwise over progress/max of a full turn. onMeasure stores the view size
 * and derives the arc radius from the width. Each draw rebuilds the arc square from those values,
 * so it is laid out correctly only after a measure. setMax and setProgress store the new value and
 * request a redraw with postInvalidate, which may be called off the UI thread.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solnovik.heartfelt.utils.DensityUtils;

public class ImCircleProgressBar extends View{
    /**
     * Both defaults are replaced: the stroke in initPaints with 4dp, and the radius in onMeasure.
     */
    private float strokeWidth = 10;
    private float radius = 200;
    private int viewWidth;
    private int viewHeight;
    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint textPaint;
    private int progress = 10;
    private int max = 100;
    private RectF arcBounds;

    public ImCircleProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaints();
    }

    private void initPaints() {
        strokeWidth = DensityUtils.dpToPx(getContext(), 4);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#33ffffff"));
        backgroundPaint.setAntiAlias(true);
        // The background paint uses FILL, so its stroke width does not change the disc's size.
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#FF7775"));
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#FF7775"));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(80);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initArcBounds() {
        if (arcBounds == null) {
            arcBounds = new RectF();
        }
        // The arc square is centered in the view. For a 300x300 view with radius 146, size is 292,
        // left and top are 4, and right and bottom are 296.
        int size = (int) (radius*2);
        int left = (viewWidth-size)/2;
        int top = (viewHeight-size)/2;
        int right = left + size;
        int bottom = top + size;
        arcBounds.set(left, top, right, bottom);
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initArcBounds();
        // Float division avoids integer truncation. For example, progress 25 of max 100 sweeps 90
        // degrees from -90, which is 12 o'clock.
        float sweepAngle = (float)progress/(float)max*360;
        // The disc's radius is half the width, independent of the height.
        canvas.drawCircle(viewWidth/2,viewHeight/2, viewWidth/2, backgroundPaint);
        canvas.drawArc(arcBounds, -90, sweepAngle, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, and its result is then replaced by setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 设置宽度
        viewWidth = measureSize(widthMeasureSpec);
        // 设置高度
        viewHeight = measureSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
        // Integer division halves the width before the 2dp inset is taken off, so the stroke stays
        // inside the disc edge.
        radius = viewWidth/2-DensityUtils.dpToPx(getContext(), 2);
    }

    public void setMax(int max) {
        this.max = max;
        this.postInvalidate();
    }

    public void setProgress(int pro) {
        // Values above max are ignored and progress stays unchanged; values at or below max are
        // accepted.
        if (pro > max) {
            return;
        }
        progress = pro;
        this.postInvalidate();
    }

    public ImCircleProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPaints();
    }

    public int measureSize(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        // Wrap_content or unspecified uses the current diameter plus one stroke width, capped by
        // an at-most limit. An exact spec uses the given size.
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED) {
            // 默认尺寸
            result = (int) (radius * 2 + strokeWidth);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        } else {
            // 精确值模式
            result = specSize;
        }
        return result;
    }
}
