/*
 * Enables touch on the sing screen's lyrics view and attaches a LrcEventListener bound to this
 * runnable, which the listener uses to reach the activity.
 */
package com.solnovik.heartfelt.ui.sing;

public class LyricsInitRunnable implements Runnable {

    final SingActivity activity;

    LyricsInitRunnable(SingActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.manyLineLyricsView.setTouchAble(true);
        activity.manyLineLyricsView.setOnLrcClickListener(new LrcEventListener(this));
    }
}
