/*
 * Builds one ObjectAnimator on translationX or translationY of the target from values set
 * beforehand. The setters take effect only at the next startAnim, and stopAnim cancels the
 * animator and zeroes the offset.
 */
package com.solnovik.ktv.anim;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 来回平移一个 View 的动画: setRange 给方向 (1 横向, 2 纵向) 和起止位移 (px),
 * setTimes 为重复次数, setMode 为重复方式 (1 从头再来, 2 来回), startAnim / stopAnim 开始和停止.
 */
public class ViewTranslateAnimator {

    /**
     * Each pass takes 500 ms whatever the range, so a wider range moves faster.
     */
    private static final long DURATION = 500L;

    private final View target;
    private int direction = 1;
    private float from;
    private float to;
    private long delay;
    private int times;
    private int mode = 1;
    private Interpolator interpolator;
    private ObjectAnimator animator;

    public ViewTranslateAnimator(View target) {
        this.target = target;
    }

    public void setRange(int direction, float from, float to) {
        this.direction = direction;
        this.from = from;
        this.to = to;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void startAnim() {
        // Stopping first means a second start never leaves two animators on one view, and each run
        // begins from an offset of zero.
        stopAnim();
        animator = ObjectAnimator.ofFloat(target, direction == 2 ? "translationY" : "translationX", from, to);
        animator.setDuration(DURATION);
        animator.setStartDelay(delay);
        // This counts the extra passes after the first: times 2 gives three passes, 1500 ms after
        // the delay, and ValueAnimator.INFINITE (-1) repeats forever.
        animator.setRepeatCount(times);
        // Any mode other than 2 restarts from 'from' on each pass.
        animator.setRepeatMode(mode == 2 ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.start();
    }

    /** 停下并回到原位 */
    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Only the axis of the current direction is reset.
        if (direction == 2) {
            target.setTranslationY(0f);
        } else {
            target.setTranslationX(0f);
        }
    }
}
