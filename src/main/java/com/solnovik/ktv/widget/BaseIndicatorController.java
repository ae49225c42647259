/*
 * Base for indicator drawings: a subclass supplies the animators and the drawing, while this class
 * holds the host view through a weak reference and drives the whole animator list at once.
 * initAnimators must run before setAnimationStatus, which does nothing until then. getWidth2,
 * getHeight2 and invalidate fall back to 0 or to no action when no view is set or the view has
 * been collected.
 */
package com.solnovik.ktv.widget;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseIndicatorController {
    /**
     * A weak reference does not by itself keep the view reachable.
     */
    private WeakReference<View> targetRef;

    private List<Animator> animators;

    public abstract List<Animator> createAnimators();

    public abstract void draw(Canvas canvas, Paint paint);

    public enum AnimStatus {
        START,
        END,
        CANCEL,
    }

    public int getHeight2() {
        return getTarget() != null ? getTarget().getHeight() : 0;
    }

    public View getTarget() {
        return targetRef != null ? targetRef.get() : null;
    }

    public int getWidth2() {
        return getTarget() != null ? getTarget().getWidth() : 0;
    }

    public void initAnimators() {
        this.animators = createAnimators();
    }

    public void invalidate() {
        if (getTarget() != null) {
            // postInvalidate queues the redraw, so this may be called from a non-UI thread.
            getTarget().postInvalidate();
        }
    }

    public void setAnimationStatus(AnimStatus status) {

        if (animators == null) return;

        int count = animators.size();

        for (int i = 0; i < count; i++) {

            Animator animator = animators.get(i);

            boolean running = animator.isRunning();

            // START starts only the animators that are not running, while END and CANCEL act only
            // on running ones; end jumps to the final values and cancel stops where they are.
            switch (status) {

                case START:
                    if (!running) {
                        animator.start();
                    }

                    break;

                case END:
                    if (running) {
                        animator.end();
                    }

                    break;

                case CANCEL:
                    if (running) {
                        animator.cancel();
                    }

                    break;
            }
        }
    }

    public void setTarget(View view) {
        targetRef = new WeakReference<>(view);
    }
}
