/*
 * Shows queued TrackMessageBean messages one at a time as a rounded gradient box that slides
 * across the screen. enqueue adds to a FIFO queue and, when autoPlay is set, polls a bean and
 * calls startAnimation. That method resets state, measures the box and chains three animators:
 * slide in, hold, slide out. Listener objects given this view receive animator updates. onDraw
 * paints the box at currentX and scrolls link text that overflows by scrollOffset.
 */
package com.solnovik.ktv.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import app.util.Logger;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.bean.TrackMessageBean;

import java.util.LinkedList;

public class TrackView extends View {

    private Paint paint;
    private float startX;
    private float screenWidth;
    private float trackHeight;
    private float cornerRadius;
    float strokeWidth;
    float linkTextSize;
    float timeTextSize;
    float baselineY;
    float linkSpacing;
    float timeBaselineY;
    float totalWidth;
    float timeOffset;

    boolean drawing = false;
    boolean paused = false;
    boolean autoPlay = true;
    float contentWidth = 800f;
    float leftPadding;
    float clipTop;
    private float scrollOffset = 0;
    private float textWidthSum = 0;
    private float scrollRange = 0;
    private float speed = 3f;
    float maxWidth = 800f;
    boolean moving;
    float currentX;
    Bitmap icon;
    boolean idle = true;
    AnimatorSet animatorSet;
    TrackMessageBean currentBean;
    private LinkedList<TrackMessageBean> messageQueue;
    Handler handler;

    public TrackMessageBean getCurrentTrackBean() {
        return currentBean;
    }

    public TrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.debug("devlog", " mThread.start();");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug("devlog", "onSurfaceTextureDestroyed");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn while idle; otherwise drawing happens only while drawing or paused is
        // set, and both flags are changed outside onDraw.
        if (idle) {
            return;
        }

        if (!drawing && !paused) {
            return;
        }


        RectF rectF = new RectF(currentX, strokeWidth, currentX + totalWidth, trackHeight);

        // The gradient is rebuilt each frame over the box's own x range, so its colors travel with
        // the box.
        LinearGradient lg = new LinearGradient(currentX, 0, currentX + totalWidth, 0, new int[]{Color.parseColor("#e63a59b0"), Color.parseColor("#e600c9cc")}, null, Shader.TileMode.REPEAT);
        paint.setShader(lg);
        paint.setStyle(Paint.Style.FILL);


        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        // reset clears the gradient shader, so the border is stroked in a flat color over the
        // fill.
        paint.reset();
        paint.setColor(Color.parseColor("#ff50E3C2"));
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);


        canvas.drawBitmap(icon, currentX, 0, paint);

        // The offset grows by speed once per drawn frame, so scroll pace follows the frame rate.
        // It stops at scrollRange and may pass it by less than one step. For example, a range of
        // 150 at speed 3 stops after 50 frames.
        if (scrollOffset < scrollRange && moving) {
            scrollOffset = scrollOffset + speed;
        }


        // The clip confines the scrolled link text to the content area. save/restore limits it to
        // the links so the time label is not cut.
        canvas.save();
        canvas.clipRect(currentX + leftPadding, clipTop, currentX + leftPadding + contentWidth + strokeWidth,
                trackHeight - clipTop);
        int linkIndex = 1;
        float offset = 0;
        for (int i = 0; i < currentBean.getLinks().size(); i++) {
            TrackMessageBean.LinksBean linksBean = currentBean.getLinks().get(i);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(linkTextSize);
            paint.setColor(Color.parseColor("#" + linksBean.getColor()));
            // Link i starts after (i + 1) spacings plus the lengths of the earlier links, matching
            // measureTrack's sum. With spacing 3 and lengths 50 and 80, the links start at +3 and
            // +56, minus scrollOffset.
            canvas.drawText(linksBean.getStr(), 0, linksBean.getStr().length(), currentX + leftPadding - scrollOffset + linkSpacing * linkIndex + offset, baselineY, paint);
            offset = offset + linksBean.getTextLength();

            linkIndex++;

        }
        canvas.restore();


        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FFffffff"));
        paint.setTextSize(timeTextSize);
        canvas.drawText(currentBean.getTime(), 0, currentBean.getTime().length(), currentX + leftPadding + contentWidth + timeOffset, timeBaselineY, paint);

    }


    public float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Marks the view idle so onDraw paints nothing, then cancels pending handler runnables and a
     * running animation and drops any queued messages.
     */
    public void reset() {
        idle = true;
        drawing = false;
        paused = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        if (messageQueue != null) {
            messageQueue.clear();
        }


    }

    @SuppressLint("WrongConstant")
    public void startAnimation(TrackMessageBean bean) {

        // This must run before measureTrack, which adds to textWidthSum instead of recomputing it.
        resetState();

        measureTrack(bean);

        //从右侧平移进场
        float translationInX = startX;
        float translationInEndX = screenWidth + 200;
        ValueAnimator translationInAnimator = ValueAnimator.ofFloat(translationInEndX, translationInX);
        translationInAnimator.setDuration(2000);
        translationInAnimator.addUpdateListener(new TrackViewProgressListener(this));
        translationInAnimator.addListener(new TrackViewInAnimatorListener(this));

        //正常显示
        float normalDuration = 5000;
        float pauseX = startX;
        // Both ends are startX, so this 5 s stage holds the box in place between the 2 s entry and
        // the 2 s exit.
        ValueAnimator normalAnimator = ValueAnimator.ofFloat(pauseX, pauseX);
        normalAnimator.setDuration((int) normalDuration);
        normalAnimator.addUpdateListener(new TrackViewAlphaListener(this));
        normalAnimator.addListener(new TrackViewOutAnimatorListener(this));


        //向左退出
        float translationOutStartX = startX;
        // Ending 200 px beyond a full box width left of zero takes the whole box off screen.
        float translationOutEndX = -totalWidth - 200;
        ValueAnimator translationOutAnimator = ValueAnimator.ofFloat(translationOutStartX, translationOutEndX);
        translationOutAnimator.setDuration(2000);
        translationOutAnimator.addUpdateListener(new TrackViewScaleListener(this));
        translationOutAnimator.addListener(new TrackViewAnimatorListener(this));

        //组合动画
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(translationInAnimator, normalAnimator, translationOutAnimator);
        animatorSet.addListener(new TrackViewEndAnimatorListener(this));
        animatorSet.start();

    }


    private void initParams(Context context, AttributeSet attrs) {

        // All sizes are converted from dp to px once here, and screenWidth is read at
        // construction.
        screenWidth = getScreenWidth(getContext());
        trackHeight = DensityUtils.dp2px(getContext(), 32);
        startX = DensityUtils.dp2px(getContext(), 5);
        cornerRadius = DensityUtils.dp2px(getContext(), 30);
        strokeWidth = DensityUtils.dp2px(getContext(), 1);
        linkTextSize = DensityUtils.dp2px(getContext(), 14);
        timeTextSize = DensityUtils.dp2px(getContext(), 10);
        baselineY = DensityUtils.dp2px(getContext(), 22);
        timeBaselineY = DensityUtils.dp2px(getContext(), 21);
        linkSpacing = DensityUtils.dp2px(getContext(), 3);
        timeOffset = DensityUtils.dp2px(getContext(), 4);
        leftPadding = DensityUtils.dp2px(getContext(), 40);
        clipTop = DensityUtils.dp2px(getContext(), 6);
        maxWidth = DensityUtils.dp2px(getContext(), 267);

        // 关闭绘制缓存并启用onDraw
        setWillNotCacheDrawing(true);
        setDrawingCacheEnabled(false);
        setWillNotDraw(false);

        paint = new Paint();
        paint.setAntiAlias(true);
        icon = BitmapFactory.decodeResource(getResources(), 2131232620);
        messageQueue = new LinkedList<>();
        // The Handler binds to the constructing thread's looper, so delayed runnables run on that
        // thread.
        handler = new Handler();


    }


    public float measureTrack(TrackMessageBean bean) {

        int timePadding = DensityUtils.dp2px(getContext(), 4);
        int endPadding = DensityUtils.dp2px(getContext(), 10);

        // Each link adds its text length plus one spacing, so the sum is where the last link ends
        // when drawn.
        for (int i = 0; i < bean.getLinks().size(); i++) {
            TrackMessageBean.LinksBean linksBean = bean.getLinks().get(i);
            textWidthSum = textWidthSum + linksBean.getTextLength() + linkSpacing;
        }

        // Text wider than maxWidth is clipped to it and scrolled by the excess plus 10. speed aims
        // to cover that in about 100 frames but is never below 3. With maxWidth 800, a sum of 1000
        // gives range 210 and speed 3, and a sum of 1300 gives range 510 and speed 5.1.
        if (textWidthSum > maxWidth) {
            contentWidth = maxWidth;
            scrollRange = textWidthSum - maxWidth + 10;

            // The box width is a 36 dp lead area, then the content, a 4 dp gap, the time text and
            // 10 dp of end padding.
            totalWidth = DensityUtils.dp2px(getContext(), 36) + maxWidth + timePadding + bean.getTimeLength() + endPadding;

            speed = scrollRange / 100f;
            if (speed < 3) {
                speed = 3;
            }
        } else {
            contentWidth = textWidthSum;
            totalWidth = DensityUtils.dp2px(getContext(), 36) + textWidthSum + timePadding + bean.getTimeLength() + endPadding;
        }

        return totalWidth;
    }


    public void resetState() {
        textWidthSum = 0;
        // The box starts at the right screen edge, off screen, until the entry animator moves it.
        currentX = screenWidth;
        speed = 3f;
        moving = false;
        scrollOffset = 0;
        scrollRange = 0;
        drawing = false;
        paused = false;


    }

    public void enqueue(TrackMessageBean bean) {
        // Cancelling pending callbacks first makes each call restart the 60 s timer instead of
        // stacking timers.
        handler.removeCallbacksAndMessages(null);
        idle = false;
        if (bean != null) {
            messageQueue.add(bean);
        }
        // When autoPlay is set, the head of the queue, possibly the bean just added, starts at
        // once. Only an empty queue schedules delayedRemove after 60 s.
        if (messageQueue.peek() != null) {
            if (autoPlay) {
                currentBean = messageQueue.poll();
                startAnimation(currentBean);
            }
        } else {
            handler.postDelayed(delayedRemove, 60000);
        }

    }

    Runnable delayedRemove = new TrackViewUpdateRunnable(this);

    Runnable delayedStart = new TrackViewShowRunnable(this);

    public boolean isIdle() {
        return idle;
    }
}
