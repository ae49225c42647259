/*
 * Drives a back-and-forth translation of an ImageView with an ObjectAnimator that start() builds
 * from the stored settings. Setters only change fields, so they take effect the next time start()
 * builds an animator. stop() cancels the animator and puts the image back at the from offset.
 */
package com.solnovik.ktv.util;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * 麦克风音符的跳动动画：图标在 from 和 to 两个位置(像素)之间来回移动，直到 stop()。
 * 方向 1 为横向，其他为纵向。速度是每秒移动的像素数，例如 18 像素、速度 30 时单程 600 ms。
 */
public class MicNoteAnimator {

    private final ImageView target;
    /**
     * A value of 1 moves along X; 2, the default, and any other value move along Y.
     */
    private int direction = 2;
    private float from;
    private float to;
    private long startDelay;
    private int speed = 30;
    private int repeatCount = ValueAnimator.INFINITE;
    private TimeInterpolator interpolator;
    private ObjectAnimator animator;

    public MicNoteAnimator(ImageView target) {
        this.target = target;
    }

    public void configure(int direction, float from, float to) {
        this.direction = direction;
        this.from = from;
        this.to = to;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    /**
     * 每秒移动的像素数，不大于 0 时按 1 算
     */
    public void setSpeed(int speed) {
        this.speed = Math.max(1, speed);
    }

    /**
     * -1 一直重复
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * 已经在动时不重新开始，所以重复调用不会让图标跳回起点。
     */
    public void start() {
        // isStarted is also true during the start delay, so a second call made then is ignored as
        // well.
        if (animator != null && animator.isStarted()) {
            return;
        }
        String property = direction == 1 ? "translationX" : "translationY";
        animator = ObjectAnimator.ofFloat(target, property, from, to);
        // Duration is distance over speed, with a floor of 100 ms: from 0 to 4 at speed 30 gives
        // 4*1000/30 = 133 ms, while 2 px gives 66 ms, which is raised to 100.
        animator.setDuration(Math.max(100L, (long) (Math.abs(to - from) * 1000L / speed)));
        animator.setStartDelay(startDelay);
        animator.setRepeatCount(repeatCount);
        // REVERSE makes each repeat run back from to toward from, which gives the bounce.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.start();
    }

    /**
     * 停下并让图标回到起点。
     */
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // The view is reset to from, not 0, so it sits where the next start() begins.
        if (direction == 1) {
            target.setTranslationX(from);
        } else {
            target.setTranslationY(from);
        }
    }
}
