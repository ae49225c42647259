/*
 * Loading indicator that draws four rounded bars along the bottom edge, each stretched vertically
 * by its entry in barScales. createAnimators starts four looping animators, one per bar, and sends
 * their updates to a DotValueUpdateListener that holds this indicator and the bar's index.
 */
package com.solnovik.ktv.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class BarLoadingIndicator extends BaseIndicatorController {

    /**
     * One vertical scale per bar, read by draw; all start at 1, which is full height.
     */
    float[] barScales;
    public int[] barColors;

    public BarLoadingIndicator(int[] barColors) {
        barScales = new float[]{1f, 1f, 1f, 1f};
        this.barColors = barColors;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The width is split into fourteenths, and bar i ends at 2x + 3ix. With a width of 140, x
        // is 10 and the bars span 10–20, 40–50, 70–80 and 100–110.
        float x = getWidth2() / (7f + 7);
        float y = getHeight2();
        for (int i = 0; i < 4; i++) {
            canvas.save();

            int maxHeight = (int) (Math.random() * getHeight2());
            float translateX = (i + 1) * 2 * x + i * x;

            canvas.translate(translateX, y);
            // The scale is applied about the translated origin at the bottom, so a bar shrinks
            // toward the baseline rather than toward its centre.
            canvas.scale(1, barScales[i]);
            canvas.drawRoundRect(new RectF(-x, -getHeight2(), 0, 0), 6, 6, paint);
            canvas.restore();
        }
    }

    @Override
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();
        // Staggered start delays make the bars pulse one after another. Each scales 1 → 0.4 → 1
        // every second, forever.
        final int[] delays = new int[]{100, 200, 300, 400};
        for (int i = 0; i < 4; i++) {
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.4f, 1);
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            scaleAnim.addUpdateListener(new DotValueUpdateListener(this, i));
            scaleAnim.start();

            animators.add(scaleAnim);
        }
        return animators;
    }

}
