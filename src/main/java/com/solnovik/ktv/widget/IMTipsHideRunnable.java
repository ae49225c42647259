package com.solnovik.ktv.widget;

/**
 * Posted 5 s after a message is shown (MessageShowTask); with no newer message in that time the
 * banner slides out.
 */
public class IMTipsHideRunnable implements Runnable {
    final IMTipsView view;

    IMTipsHideRunnable(IMTipsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.animateSlide(false);
    }
}
