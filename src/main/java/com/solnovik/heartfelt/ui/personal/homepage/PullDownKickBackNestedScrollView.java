/*
 * Scroll view that, when pulled down from the top, enlarges a header view and pushes the content
 * layout down, then animates both back on release. The drag distance times scaleFactor widens the
 * header through setScale, and times translateFactor adds to the content's top margin through
 * setContentLayoutTop. On up or cancel, an AnimatorSet runs both values back to zero through the
 * two update listeners. setScaleView and setContentLayout have to be called before any touch, and
 * setScaleView only after the header has been measured, because it records that measured size as
 * the resting size.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.solnovik.heartfelt.utils.CommonUtils;

public class PullDownKickBackNestedScrollView extends NestedScrollView {

    /**
     * Multipliers on the drag distance: a 100px pull widens the header by 40px and moves the
     * content down 20px.
     */
    private float scaleFactor = 0.4f;
    private float translateFactor = 0.2f;
    private ConstraintLayout contentLayout;
    private View scaleView;
    private float touchStartY;
    private boolean dragging;
    private int originalHeight;
    private int originalWidth;
    /**
     * The last offset given to setContentLayoutTop; the release animation starts from this value.
     */
    private int contentTop;
    private AnimatorSet animatorSet;

    public PullDownKickBackNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullDownKickBackNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 内容布局往下移动
     */
    final void setContentLayoutTop(int top) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        // The offset is added to a 348dp base converted to pixels, so top 0 restores the base
        // margin. The cast requires the content layout to hold FrameLayout params.
        lp.topMargin = CommonUtils.dp2px(348.0F) + top;
        contentLayout.setLayoutParams(lp);
        contentTop = top;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Width animates from the current extra width back to 0 with an overshoot. The
                // values that overshoot below 0 are clamped by setScale to the original size.
                ValueAnimator animatorScale = ValueAnimator.ofInt(scaleView.getMeasuredWidth() - originalWidth, 0);
                animatorScale.addUpdateListener(new ScaleUpdateListener(this));
                animatorScale.setInterpolator(new OvershootInterpolator(4.f));
                animatorScale.setDuration(500);

                // The content top eases from its current offset back to 0 over 200ms, while the
                // scale animation runs 500ms alongside it.
                ValueAnimator animatorTop = ValueAnimator.ofInt(contentTop, 0);
                animatorTop.addUpdateListener(new ContentTopUpdateListener(this));
                animatorTop.setInterpolator(new DecelerateInterpolator());
                animatorTop.setDuration(200);

                animatorSet = new AnimatorSet();
                animatorSet.play(animatorTop).with(animatorScale);
                animatorSet.start();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag can only begin while the view is scrolled to the top; once a drag has
                // started, it continues whatever scrollY becomes.
                if (!dragging && getScrollY() != 0) {
                    break;
                }
                if (!dragging) {
                    // The first move of a drag records its origin, so both offsets start at 0.
                    touchStartY = ev.getY();
                }
                int scale = (int) ((ev.getY() - touchStartY) * scaleFactor);
                int moveY = (int) ((ev.getY() - touchStartY) * translateFactor);

                // Motion above the origin is ignored. For example, with origin 500 and y 450,
                // scale is -20, so the method breaks and the header keeps its last size until
                // release.
                if (scale < 0 || moveY < 0) {
                    break;
                }
                dragging = true;
                setScale(scale);
                setContentLayoutTop(moveY);
                break;
            default:
        }
        // Every event also reaches NestedScrollView, so normal scrolling still runs alongside the
        // stretch.
        return super.onTouchEvent(ev);
    }

    public void setContentLayout(ConstraintLayout contentLayout) {
        this.contentLayout = contentLayout;
    }

    public void setScale(float scale) {
        ViewGroup.LayoutParams lp = scaleView.getLayoutParams();
        int newWidth = (int) (originalWidth + scale);
        // Height keeps the aspect ratio. For a 400x300 header and scale 40, the width becomes 440
        // and the height 300 times 1.1, which is 330.
        int newHeight = (int) (originalHeight * ((originalWidth + scale) / originalWidth));
        if (newWidth < originalWidth) {
            newWidth = originalWidth;
        }
        if (newHeight < originalHeight) {
            newHeight = originalHeight;
        }
        lp.width = newWidth;
        lp.height = newHeight;
        ((MarginLayoutParams) (lp)).setMargins(-(lp.width - originalWidth) / 2, 0, 0, 0);
        scaleView.setLayoutParams(lp);
    }

    public void setScaleView(View scaleView) {
        this.scaleView = scaleView;
        // The size measured at this call becomes the resting size that setScale clamps against.
        originalHeight = scaleView.getMeasuredHeight();
        originalWidth = scaleView.getMeasuredWidth();
    }

    public void cancelAnimation() {
        // Stops the release animation only while it is running; before the first release
        // animatorSet is null and nothing happens.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }
}
