package com.solnovik.heartfelt.widget;

/**
 * Each run flips the owner's cursor visibility, redraws it and posts itself again 800 ms later on
 * blinkHandler, so the blinking goes on until the callback is removed.
 */
public class PassWordViewBlinkRunnable implements Runnable {
    final PassWordView owner;

    PassWordViewBlinkRunnable(PassWordView passWordView) {
        owner = passWordView;
    }

    @Override
    public void run() {
        owner. cursorVisible = !owner. cursorVisible;
        owner. invalidate();
        owner. blinkHandler.postDelayed(this, 800);
    }
}
