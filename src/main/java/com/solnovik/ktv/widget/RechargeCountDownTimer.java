/*
 * Counts down on an ExcRechargeView: each tick stores the seconds part of the remaining time in
 * view.amount and shows it padded to two digits; finishing does nothing.
 */
package com.solnovik.ktv.widget;

import android.os.CountDownTimer;

import java.text.DecimalFormat;

/**
 * 倒计时
 */

public class RechargeCountDownTimer extends CountDownTimer {
    final ExcRechargeView view;

    RechargeCountDownTimer(ExcRechargeView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // % 60 keeps only the seconds within the minute; e.g. 125400 ms gives 125, then 5, shown
        // as "05".
        this.view.amount = (millisUntilFinished / 1000) % 60;
        if (this.view.countdownText != null) {
            DecimalFormat format = new DecimalFormat("00");
            String str = format.format(this.view.amount);
            this.view.countdownText.setText(str);
        }
    }
}
