package com.solnovik.heartfelt.widget;

/**
 * Lays the red-bag label out again once the forced zero-size measure is over, so it takes the size
 * of its new text.
 */
public class RemeasureRunnable implements Runnable {
    final XqRedBagView view;

    RemeasureRunnable(XqRedBagView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
        view.invalidate();
    }
}
