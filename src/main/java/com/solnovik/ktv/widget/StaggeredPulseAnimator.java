/*
 * Loading indicator whose four bars pulse with staggered start delays, so they shrink and grow out
 * of step with each other.
 */
package com.solnovik.ktv.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class StaggeredPulseAnimator extends BarLoadingIndicator {

    public StaggeredPulseAnimator(int[] colors) {
        super(colors);
    }

    @Override
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();

        // Bar i waits delays[i]: bar 1 starts after 100 ms and bar 0 last, after 500 ms. The loop
        // count must not exceed this array's length.
        long[] delays = new long[] {500, 100, 200, 300};

        // Four bars, each pulsing 1 → 0.1 → 1 over 900 ms forever.
        for (int i = 0;i < 4;i++){
            // 初始化属性动画
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.1f, 1);
            scaleAnim.setDuration(900);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            scaleAnim.addUpdateListener(new IndexedValueListener(this, i));
            // Each animator is started here, before it is returned.
            scaleAnim.start();
            // 将属性动画添加到 集合
            animators.add(scaleAnim);
        }
        return animators;
    }
}
