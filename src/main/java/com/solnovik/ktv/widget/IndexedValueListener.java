package com.solnovik.ktv.widget;

import android.animation.ValueAnimator;

public class IndexedValueListener implements ValueAnimator.AnimatorUpdateListener {
    final StaggeredPulseAnimator view;
    final int index;

    IndexedValueListener(StaggeredPulseAnimator view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, and index must be within barScales.
        view.barScales[index] = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
