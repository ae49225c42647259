/*
 * Drives a mic button's countdown label: each tick writes the remaining whole seconds into the
 * button's time_tick text, and on finish the label goes back to "10 秒" and the button gets
 * setViewState(0).
 */
package com.solnovik.ktv.widget;

import android.os.CountDownTimer;

/**
 * 倒计时
 */

public class MicButtonCountDownTimer extends CountDownTimer {
    final XQMicButton button;

    MicButtonCountDownTimer(XQMicButton button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onFinish() {
        this.button.time_tick.setText("10 秒");
        this.button.setViewState(0);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Adds 1 so partial seconds round up; e.g. 9400 ms left gives 9 + 1, shown as "10 秒".
        this.button.time_tick.setText(String.valueOf((millisUntilFinished / 1000) + 1) + " 秒");
    }
}
