/*
 * Drives PhoneBindActivity's resend-code button: each run disables it and shows the seconds left.
 * It reposts itself every second until the count reaches zero or canResend turns false, then
 * restores the button.
 */
package com.solnovik.heartfelt.ui.personal;

public class VerifyCodeCountdown implements Runnable {
    final PhoneBindActivity activity;

    int secondsLeft;
    VerifyCodeCountdown(PhoneBindActivity activity) {
        this.activity = activity;
        secondsLeft = 60;
    }

    @Override
    public void run() {
        activity.mBtnReqVerifyCode.setEnabled(false);
        // Pre-decrement, so the first run shows 59.
        activity.mBtnReqVerifyCode.setText("重新获取（" + --secondsLeft + "）");
        if (secondsLeft > 0 && activity.canResend.get()) {
            activity.handler.postDelayed(this, 1000);
        } else {
           activity.mBtnReqVerifyCode.setEnabled(true);
           activity.mBtnReqVerifyCode.setText("获取验证码");
        }
    }
}
