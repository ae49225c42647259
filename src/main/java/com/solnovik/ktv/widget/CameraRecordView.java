/*
 * A round record button that tells a tap from a long press and shows recording progress as an arc.
 * ACTION_DOWN queues message 0x001 on CameraRecordHandler after clickThreshold ms. A release
 * before then removes that message and reports onClick; a later release animates the ring back to
 * its measured size through drawRing and then reports either onRecordTooShort or onRecordFinished.
 * progressAnimator runs from 0 to 360 over maxSeconds and is restarted with fresh listeners by
 * startProgressAnimation. Package-private fields such as centerX, radius, sweepAngle, recording
 * and canceled are reachable from the helper listener and handler classes in this package.
 */
package com.solnovik.ktv.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.DensityUtils;

public class CameraRecordView extends AppCompatImageView {
    public OnClickListener clickListener;
    public OnLongClickListener longClickListener;

    /**
     * Set to half the view width at measure; the outer edge of each ring stroke lies at this
     * distance from the center.
     */
    float centerX;
    float startCenterX;
    private Paint bgPaint;
    private Paint ringPaint;
    private Paint progressPaint;
    boolean pressing;
    // 正在录制
    boolean recording;
    private int progressColor;
    float sweepAngle;

    private Context context;

    private ValueAnimator progressAnimator;
    /**
     * Radius of the white inner disc, set to 20dp at measure.
     */
    float radius;
    float startRadius;

    private int viewWidth;
    private int viewHeight;

    private long pressDownTime;
    private long pressUpTime;
    /**
     * Milliseconds that separate a tap from a long press, used both as the message delay and in
     * the release test.
     */
    private long clickThreshold = 500;
    // 录制最长时间
    private int maxSeconds = 5;
    // 录制最短时间
    private int minSeconds = 3;
    // 进度条宽带
    private float strokeWidth = 18;

    /**
     * Receives the delayed 0x001 message posted on ACTION_DOWN.
     */
    private Handler longPressHandler = new CameraRecordHandler(this);

    // 中途取消录制
    boolean canceled;

    public CameraRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CameraRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing beyond the image is drawn unless recording is true, and ACTION_UP clears that
        // flag.
        if (recording) {
            bgPaint.setStrokeWidth(strokeWidth);
            bgPaint.setStyle(Paint.Style.STROKE);
            // Insetting the rectangle by half the stroke puts the stroke's outer edge at centerX:
            // width 200 gives centerX 100, and a stroke of 12 gives an arc radius of 94, painted
            // from 88 to 100.
            canvas.drawArc(new RectF(
                    viewWidth / 2 - (centerX - strokeWidth / 2f), viewHeight / 2 - (centerX - strokeWidth / 2f),
                    viewWidth / 2 + (centerX - strokeWidth / 2f), viewHeight / 2 + (centerX - strokeWidth / 2f)),
                    0, 360, false, bgPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, ringPaint);
            drawProgress(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Each measure resets centerX and radius and stores the same values in startCenterX and
        // startRadius, which drawRing animates back to; viewWidth / 2 is integer division.
        startCenterX = centerX = viewWidth / 2;
        startRadius = radius = DensityUtils.dp2px(getContext(), 20f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressing = true;
                pressDownTime = System.currentTimeMillis();
                Message message = Message.obtain();
                message.what = 0x001;
                // If the finger lifts within clickThreshold, ACTION_UP removes this message before
                // it is handled.
                longPressHandler.sendMessageDelayed(message, clickThreshold);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Only a press whose long press has not fired yet is dropped; a started recording
                // still ends with the sweep.
                if (longPressHandler.hasMessages(0x001)) {
                    pressing = false;
                    longPressHandler.removeMessages(0x001);
                }
                break;
            case MotionEvent.ACTION_UP:
                pressing = false;
                // Cleared before the branch, so both a tap and a long press stop the ring from
                // being drawn.
                recording = false;
                pressUpTime = System.currentTimeMillis();

                // Example: down at 1000 ms and up at 1400 ms gives 400 < 500, so the press counts
                // as a tap.
                if (pressUpTime - pressDownTime < clickThreshold) {
                    longPressHandler.removeMessages(0x001);

                    if (clickListener != null) {
                        clickListener.onClick();
                    }

                } else {// 长按录制
                    // Animates from the current center and radius back to the measured start
                    // values over 150 ms.
                    drawRing(centerX, startCenterX, radius, startRadius);
                    if (progressAnimator != null) {
                        // Holds whole seconds elapsed, truncated: 2999 ms becomes 2, so with
                        // minSeconds 3 a 2.9 s recording counts as too short.
                        long currentMs = progressAnimator.getCurrentPlayTime() / 1000;

                        // With minSeconds at its attribute default of 0 this never holds, since
                        // the value is never negative. The break skips onRecordFinished; a
                        // canceled recording falls through, but the check below keeps it from
                        // reporting as well.
                        if (currentMs < minSeconds && !canceled) {
                            // 停止录制提示
                            if (longClickListener != null) {
                                longClickListener.onRecordTooShort(minSeconds);
                            }
                            progressAnimator.cancel();
                            break;
                        }
                    }

                    // 录制结束
                    if (progressAnimator != null) {
                        progressAnimator.cancel();
                    }
                    if (longClickListener != null && !canceled) {
                        longClickListener.onRecordFinished();
                    }

                }
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        longClickListener = listener;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CircleButtonView);
        // Indexes 1, 0, 3 and 2 give min seconds (default 0), max seconds (default 10), stroke
        // width (default 12) and progress color. These values replace the field initializers,
        // because both constructors call this method.
        minSeconds = typedArray.getInt(1, 0);
        maxSeconds = typedArray.getInt(0, 10);
        strokeWidth = typedArray.getDimension(3, 12);
        progressColor = typedArray.getColor(2, Color.parseColor("#6ABF66"));
        typedArray.recycle();

        //圆环
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.parseColor("#66FFFFFF"));
        // 中间实心
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(Color.parseColor("#FFFFFF"));
        //进度圆环
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);

        progressAnimator = ValueAnimator.ofFloat(0, 360);
        // Duration in milliseconds, 10 s with the default; the animator is created once and reused
        // for every recording.
        progressAnimator.setDuration(maxSeconds * 1000);
    }

    /**
     * 画进度条
     */
    private void drawProgress(Canvas canvas) {
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Starts at -90 degrees, the top, and sweeps clockwise by sweepAngle on the same circle as
        // the background ring.
        canvas.drawArc(new RectF(
                viewWidth / 2 - (centerX - strokeWidth / 2f),
                viewHeight / 2 - (centerX - strokeWidth / 2f),
                viewWidth / 2 + (centerX - strokeWidth / 2f),
                viewHeight / 2 + (centerX - strokeWidth / 2f)),
                -90, sweepAngle, false, progressPaint);
    }

    /**
     * Runs two 150 ms animators, one for the ring center and one for the inner radius, each with
     * its own update listener.
     */
    final void drawRing(float fromCenter, float toCenter, float fromRadius, float toRadius) {
        ValueAnimator centerAnimator = ValueAnimator.ofFloat(fromCenter, toCenter);
        centerAnimator.setDuration(150);
        centerAnimator.addUpdateListener(new CameraRecordAnimatorListener(this));

        ValueAnimator radiusAnimator = ValueAnimator.ofFloat(fromRadius, toRadius);
        radiusAnimator.setDuration(150);
        radiusAnimator.addUpdateListener(new CameraRecordProgressListener(this));

        centerAnimator.start();
        radiusAnimator.start();

        // Attached after start() has run, so only callbacks that come after that point reach it.
        radiusAnimator.addListener(new CameraRecordAnimatorListener2(this));
    }


    //开启进度条动画
    final void startProgressAnimation() {
        // Clearing the listeners first keeps them from stacking up across recordings; listeners
        // added after start() miss any callback made inside start().
        progressAnimator.removeAllUpdateListeners();
        progressAnimator.removeAllListeners();
        progressAnimator.start();
        progressAnimator.addUpdateListener(new CameraRecordUpdateListener(this));
        progressAnimator.addListener(new CameraRecordEndListener(this));
    }


    public interface OnClickListener {
        void onClick();
    }

    public interface OnLongClickListener {
        void onRecordFinished();

        /**
         * Receives the same minSeconds value that the release test compares against.
         */
        void onRecordTooShort(int minSeconds);

        void onRecordStart();
    }
}
