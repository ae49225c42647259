/*
 * Runnable that, when run, calls onSizeChanged on the given RSoftInputLayout with all four sizes
 * zero.
 */
package com.solnovik.ktv.widget;

public class SizeChangeRunnable implements Runnable {
    final RSoftInputLayout layout;

    SizeChangeRunnable(RSoftInputLayout parentLayout) {
        this.layout = parentLayout;
    }

    @Override
    public void run() {
        layout.onSizeChanged(0, 0, 0, 0);
    }
}
