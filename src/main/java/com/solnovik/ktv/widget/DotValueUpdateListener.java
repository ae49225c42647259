/*
 * Per-bar update listener: on each animation frame it stores the animator's current value in the
 * owner's barScales slot for its index, then asks for a redraw.
 */
package com.solnovik.ktv.widget;

import android.animation.ValueAnimator;

public class DotValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final BarLoadingIndicator owner;
    final int index;

    DotValueUpdateListener(BarLoadingIndicator owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        //　得到属性动画的值，并赋值给 对应位置的缩放比例
        owner.barScales[index] = (float) animation.getAnimatedValue();
        // invalidate schedules onDraw, so the new scale appears on the next drawn frame.
        owner.invalidate();
    }
}
