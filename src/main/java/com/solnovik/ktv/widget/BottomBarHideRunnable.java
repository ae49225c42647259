/*
 * Stops the BottomBar's running volume animation, sets a fixed image on the volume icon and clears
 * volumeShowing.
 */
package com.solnovik.ktv.widget;

public class BottomBarHideRunnable implements Runnable {

    private final BottomBar view;

    BottomBarHideRunnable(BottomBar view) {
        this.view = view;
    }

    @Override
    public void run() {
        // If the animation is null or not running, nothing changes, volumeShowing included.
        if (view.volumeAnimation != null && view.volumeAnimation.isRunning()) {
            view.volumeIcon.setImageResource(2131231616);
            view.volumeAnimation.stop();
            view.volumeShowing = false;
        }
    }
}
