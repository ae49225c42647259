/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAImageView); not the real library.
 * Written from the app's calls only, with the member names the app calls. A real ImageView: it
 * plays the frames of its SVGADrawable at the animation's frame rate with a ValueAnimator and tells
 * the callback each frame, each new loop and the end. (The stand-in drawable has no sprites, so the
 * frames themselves look empty.)
 */
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.opensource.svgaplayer.utils.SVGARange;

public class SVGAImageView extends ImageView {

    private int loops;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;
    private ValueAnimator animator;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** How many times to play; 0 or less plays on until stopped. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    /** Shows the animation, from its first frame, without playing it. */
    public void setVideoItem(SVGAVideoEntity videoItem) {
        stopAnimator();
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    /** Whether an animation is playing. */
    public boolean isAnimating() {
        return animating;
    }

    /** Plays all frames from the first. */
    public void startAnimation() {
        startAnimation(null, false);
    }

    /** Plays the frames of the range (all frames when null), backwards when reverse is set. */
    public void startAnimation(SVGARange range, boolean reverse) {
        stopAnimator();
        final SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        final int frames = drawable.videoItem == null ? 0 : drawable.videoItem.frames;
        int fps = drawable.videoItem == null ? 0 : drawable.videoItem.fps;
        int start = range == null ? 0 : Math.max(0, range.getLocation());
        int end = range == null ? frames - 1 : Math.min(frames - 1, range.getLocation() + range.getLength() - 1);
        if (frames == 0 || fps <= 0 || end < start) {
            // Nothing to play: the animation is over at once.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null && !animating) {
                        callback.onFinished();
                    }
                }
            });
            return;
        }
        animator = reverse ? ValueAnimator.ofInt(end, start) : ValueAnimator.ofInt(start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration((end - start + 1) * 1000L / fps);
        animator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        final ValueAnimator current = animator;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (Integer) animation.getAnimatedValue();
                showFrame(drawable, frame);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == current) {
                    animating = false;
                    animator = null;
                }
                if (!cancelled) {
                    if (clearsAfterStop) {
                        setVisibleFrame(drawable, false);
                    }
                    if (callback != null) {
                        callback.onFinished();
                    }
                }
            }
        });
        setVisibleFrame(drawable, true);
        animating = true;
        animator.start();
    }

    /** Shows one frame; plays on from it when andPlay is set. */
    public void stepToFrame(int frame, boolean andPlay) {
        stopAnimator();
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null || drawable.videoItem == null) {
            return;
        }
        int frames = drawable.videoItem.frames;
        if (frames == 0) {
            return;
        }
        frame = Math.max(0, Math.min(frames - 1, frame));
        setVisibleFrame(drawable, true);
        showFrame(drawable, frame);
        if (andPlay) {
            startAnimation(new SVGARange(frame, frames - frame), false);
        }
    }

    /** Steps to the frame at a share (0..1) of the animation. */
    public void stepToPercentage(double percentage, boolean andPlay) {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null || drawable.videoItem == null) {
            return;
        }
        int frames = drawable.videoItem.frames;
        int frame = (int) (frames * Math.max(0.0, Math.min(1.0, percentage)));
        stepToFrame(Math.min(frame, frames - 1), andPlay);
    }

    /** Stops; the picture is cleared when clear is set. */
    public void stopAnimation(boolean clear) {
        stopAnimator();
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null && clear) {
            setVisibleFrame(drawable, false);
        }
    }

    /** Stops, and clears the picture. */
    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    private void stopAnimator() {
        ValueAnimator old = animator;
        animator = null;
        animating = false;
        if (old != null) {
            old.cancel();
        }
    }

    private SVGADrawable svgaDrawable() {
        Drawable d = getDrawable();
        return d instanceof SVGADrawable ? (SVGADrawable) d : null;
    }

    private void showFrame(SVGADrawable drawable, int frame) {
        drawable.setCurrentFrame(frame);
        if (callback != null) {
            int frames = drawable.videoItem.frames;
            callback.onStep(frame, frames == 0 ? 1.0 : (frame + 1) / (double) frames);
        }
    }

    private void setVisibleFrame(SVGADrawable drawable, boolean visible) {
        drawable.setVisible(visible, false);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimator();
    }
}
