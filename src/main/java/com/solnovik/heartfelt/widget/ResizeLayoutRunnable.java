package com.solnovik.heartfelt.widget;

/**
 * Holds one set of layout bounds and, when run, passes them to the owning ResizeLayout's
 * resizeListener if one is set, so posting this runnable defers the resize callback.
 */
public class ResizeLayoutRunnable implements Runnable {
    final int left, top, right, bottom;
    final ResizeLayout owner;

    ResizeLayoutRunnable(ResizeLayout resizeLayout, int left, int top, int right, int bottom) {
        owner = resizeLayout;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        if (owner.resizeListener != null) {
            owner.resizeListener.onResize( left, top, right, bottom);
        }
    }
}
