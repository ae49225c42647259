/*
 * Moves an icon along a quadratic Bezier curve from the bottom centre of the view up to near the
 * top centre. onMeasure stores the measured size. startAnimation builds a start point, an end
 * point and a control point from that size and runs a 300 ms linear ValueAnimator over them. Each
 * frame's Point goes to LikeAnimatorUpdateListener, and LikeAnimatorListener hides the view when
 * the animator ends and reports it through OnAnimatorEndListener.
 */
package com.solnovik.heartfelt.widget;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solnovik.heartfelt.R;

public class LikeTranslateView extends RelativeLayout {

    public OnAnimatorEndListener animatorEndListener;
    private int width;
    private int height;
    ImageView likeIcon;

    /**
     * The animator's start and end values are the curve's endpoints, and the point held in start
     * is the control point.
     */
    public class BezierEvaluator implements TypeEvaluator<Point> {

        private Point start;

        public BezierEvaluator(Point control) {
            this.start = control;
        }

        @Override
        public Point evaluate(float t, Point startValue, Point endValue) {
            // This is B(t) = (1-t)²·P0 + 2t(1-t)·C + t²·P1. At t = 0.5 the weights are 0.25, 0.5
            // and 0.25, so with P0.x = 100, C.x = 130 and P1.x = 70, x = 25 + 65 + 17.5 = 107.5,
            // which the int cast truncates to 107.
            float x = (1 - t) * (1 - t) * startValue.x + 2 * t * (1 - t) * start.x + t * t * endValue.x;
            float y = (1 - t) * (1 - t) * startValue.y + 2 * t * (1 - t) * start.y + t * t * endValue.y;
            return new Point((int) x, (int) y);
        }
    }

    public LikeTranslateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initIcon();
    }

    public void startAnimation() {
        // The points come from the last measured size; width and height stay 0 until onMeasure has
        // run, which collapses every point toward the origin.
        Point startPoint = new Point((width / 2), height);
        Point endPoint = new Point(width / 2 - 30, 0);

        // With width 200 and height 300, the path runs from (100, 300) to (70, 0) and bends toward
        // (130, 100), so the icon swings right before landing slightly left of centre.
        Point controlPoint = new Point(width - 70, height / 3);

        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(controlPoint), startPoint, endPoint);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new LikeAnimatorUpdateListener(this));
        valueAnimator.addListener(new LikeAnimatorListener(this));
        valueAnimator.start();
    }

    public class Point {
        public int x;
        public int y;

        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These are cached for startAnimation and refreshed on every measure pass.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public interface OnAnimatorEndListener {
        void onAnimatorEnd();
    }

    public void setOnAnimatorEndListener(OnAnimatorEndListener listener) {
        this.animatorEndListener = listener;
    }

    /**
     * Adds the icon at the bottom centre, which is the same spot as the curve's start point, so
     * the first frame does not jump.
     */
    public void initIcon() {
        likeIcon = new ImageView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        likeIcon.setLayoutParams(lp);
        likeIcon.setImageDrawable(getContext().getDrawable(R.drawable.luck_ball_img));
        addView(likeIcon);
    }

    public LikeTranslateView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initIcon();
    }
}
