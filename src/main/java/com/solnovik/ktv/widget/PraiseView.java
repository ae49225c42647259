/*
 * Draws floating like icons over a room. addPraises picks random icons from a pool of fifteen
 * drawables and wraps each in a CurvedDrawableAnimator built with 3000L. computeScroll advances or
 * drops each animator and keeps invalidating while any remain, and onDraw paints the survivors at
 * the view's measured size. start adds three icons and arms a 3500 ms timer whose onFinish calls
 * start again, so batches repeat until stop cancels the timer and clears the list.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.solnovik.heartfelt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 房间点赞
 */
public class PraiseView extends View {

    public boolean running;

    private MusicCountDownTimer timer;

    Random random = new Random();

    /**
     * Slots 0–14 cycle the four like images, so images 1–3 fill four slots each and image 4 fills
     * three, making a random pick slightly favour images 1–3 (4/15 against 3/15).
     */
    private Drawable[] drawables = new Drawable[15];
    private List<CurvedDrawableAnimator> floatingItems;

    public PraiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        drawables[0] = getResources().getDrawable(R.drawable.living_point_like_1);
        drawables[1] = getResources().getDrawable(R.drawable.living_point_like_2);
        drawables[2] = getResources().getDrawable(R.drawable.living_point_like_3);
        drawables[3] = getResources().getDrawable(R.drawable.living_point_like_4);

        drawables[4] = getResources().getDrawable(R.drawable.living_point_like_1);
        drawables[5] = getResources().getDrawable(R.drawable.living_point_like_2);
        drawables[6] = getResources().getDrawable(R.drawable.living_point_like_3);
        drawables[7] = getResources().getDrawable(R.drawable.living_point_like_4);

        drawables[8] = getResources().getDrawable(R.drawable.living_point_like_1);
        drawables[9] = getResources().getDrawable(R.drawable.living_point_like_2);
        drawables[10] = getResources().getDrawable(R.drawable.living_point_like_3);
        drawables[11] = getResources().getDrawable(R.drawable.living_point_like_4);

        drawables[12] = getResources().getDrawable(R.drawable.living_point_like_1);
        drawables[13] = getResources().getDrawable(R.drawable.living_point_like_2);
        drawables[14] = getResources().getDrawable(R.drawable.living_point_like_3);

        this.floatingItems = new ArrayList<>();
    }

    /**
     * Get random int value
     *
     * @param min min int
     * @param max max int
     * @return random int result
     */
    public int randomInt(int min, int max) {
        // Result lies in [min, max), so max itself is never returned; e.g. randomInt(0, 15) yields
        // 0..14, exactly the drawables indices. max must exceed min or nextInt throws
        // IllegalArgumentException.
        return random.nextInt(max - min) + min;
    }

    /**
     * Add praises for room
     *
     * @param amount praise number
     */
    public void addPraises(int amount) {

        for (int i = 0; i < amount; i++) {
            int index = randomInt(0, 15);
            Drawable drawable = this.drawables[index];
            // Several animators can share one Drawable object, since each pool slot holds a single
            // instance.
            CurvedDrawableAnimator animator = new CurvedDrawableAnimator(drawable, 3000L);
            this.floatingItems.add(animator);
        }

        // The redraw this requests is what gets computeScroll called during drawing, which starts
        // the update loop.
        invalidate();
    }

    public void start() {
        if (timer != null) {
            timer.cancel();
        }

        // The 3500 ms period outlasts the 3000L given to each animator, and onTick does nothing,
        // so only the finish callback matters.
        timer = new MusicCountDownTimer(3500, 100);
        timer.start();

        addPraises(3);
        running = true;
    }

    public void stop() {
        // Resets state only when a timer exists; calling stop before any start leaves running and
        // floatingItems as they are.
        if (timer != null) {
            timer.cancel();
            timer = null;
            running = false;
            floatingItems.clear();
        }
    }

    @Override
    public void computeScroll() {
        int length = this.floatingItems.size();
        if (length > 0) {
            // Walks backwards so remove(i) does not shift the indices of items not yet visited.
            for (int i = length - 1; i >= 0; --i) {
                CurvedDrawableAnimator animator = this.floatingItems.get(i);
                if (animator.isFinished()) {
                    this.floatingItems.remove(i);
                } else {
                    animator.update();
                }
            }
            // Schedules the next frame, so the update loop keeps running while the list is
            // non-empty and stops posting once it empties.
            this.postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();

        for (CurvedDrawableAnimator animator : this.floatingItems) {
            animator.draw(canvas, width, height);
        }
    }

    /**
     * Used only for its finish callback; since start cancels and recreates it, each cycle runs on
     * a fresh timer.
     */
    private class MusicCountDownTimer extends CountDownTimer {
        public MusicCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // restart the praise cycle of the enclosing view
            PraiseView.this.start();
        }

        @Override
        public void onTick(long l) {
        }
    }
}
