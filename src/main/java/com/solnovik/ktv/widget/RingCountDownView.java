/*
 * Draws a countdown ring that shows the number of seconds left in its centre. start() builds a
 * linear ValueAnimator lasting countdownTime seconds, with RingAnimationListener for frame updates
 * and CountDownEndListener for the finish. onDraw uses sweepAngle to size the arc and to compute
 * the number shown. It also relies on arcBounds, which onLayout creates.
 */
package com.solnovik.ktv.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.solnovik.heartfelt.R;

public class RingCountDownView extends View {
    private float strokeWidth;
    private int arcColor;
    private int textColor;
    private int textSize;
    private int countdownTime;
    private Paint paint;
    private RectF arcBounds;
    private int viewWidth;
    private int viewHeight;
    ValueAnimator animator;
    OnCountDownListener listener;
    float sweepAngle = 360f;

    public RingCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RingCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by styleable index. The defaults are a stroke of 40, a text size of
        // 20 px and a countdown of 60 seconds.
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.CountDownView);
        arcColor = ta.getColor(3,context.getResources().getColor(2131099670));
        strokeWidth = ta.getFloat(4,40);
        textSize = ta.getDimensionPixelSize(2,20);
        textColor = ta.getColor(1,context.getResources().getColor(2131100062));
        countdownTime = ta.getInteger(0,60);

        ta.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        setWillNotDraw(false);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制圆弧
        paint.setColor(arcColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The arc starts at twelve o'clock, and its sweep is sweepAngle - 360, which is zero or
        // negative, so it is drawn counter-clockwise. At the initial sweepAngle of 360 the sweep
        // is 0 and no arc shows.
        canvas.drawArc(arcBounds, -90, sweepAngle - 360f, false, paint);

        // 绘制文本
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The remaining seconds are computed from the sweep. With countdownTime 60 and sweepAngle
        // 90 this gives 60 - (int)(15.0) = 45. With sweepAngle 360 it gives 0.
        String textToShow = String.valueOf(countdownTime-(int)(sweepAngle/360f*countdownTime));
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Sets the baseline so the text's font box is centred vertically in the arc bounds.
        int textY = (int) ((arcBounds.bottom + arcBounds.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2f);
        canvas.drawText(textToShow, arcBounds.centerX(), textY, textPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The bounds are inset by half the stroke width on every side, so the thick stroke stays
        // inside the view instead of being clipped at the edges.
        arcBounds = new RectF(strokeWidth/2f, strokeWidth/2f, viewWidth-strokeWidth/2f, viewHeight-strokeWidth/2f);
    }

    public void setCountdownTime(int time){
        // Only the displayed number is redrawn. A running animator keeps the duration it was
        // created with.
        countdownTime = time;
        invalidate(); // 刷新界面
    }

    //创建属性动画
    private ValueAnimator createAnimator(long countDownTime) {
        // The animator runs linearly from 0 to 100 once, for countDownTime milliseconds.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 100f);
        valueAnimator.setDuration(countDownTime);// 动画时长
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(0);

        return valueAnimator;
    }

    public void start(){
        // Listeners are removed before cancel, so the previous run's CountDownEndListener is not
        // triggered by the cancellation.
        if(animator!=null&& animator.isRunning()){
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        // The countdown in seconds is converted to milliseconds, so 60 becomes 60000 ms.
        this.animator = createAnimator(countdownTime*1000);
        animator.addUpdateListener(new RingAnimationListener(this));
        animator.start();
        animator.addListener(new CountDownEndListener(this));
    }

    public void setOnCountDownListener(OnCountDownListener l){
        listener = l;
    }

    public interface OnCountDownListener{
        void onFinish();
    }
}
