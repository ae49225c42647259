/*
 * Runs a resend countdown on ChangePhoneActivity's verify-code button by reposting itself every
 * second through the activity's handler until time runs out or countingDown turns false.
 */
package com.solnovik.heartfelt.ui.personal;

import android.graphics.Color;

public class VerifyCodeCountdown2 implements Runnable {
  final ChangePhoneActivity activity;
  int secondsLeft;

  VerifyCodeCountdown2(ChangePhoneActivity activity) {
    this.activity = activity;
    // The count lives in this instance and is not reset here, so each countdown needs a new
    // runnable.
    secondsLeft = 60;
  }

  @Override
  public void run() {
    activity.mBtnReqVerifyCode.setEnabled(false);
    // Pre-decrement means the first run shows 59. The run that reaches 0 briefly shows 0 before
    // the else branch restores the button.
    activity.mBtnReqVerifyCode.setText("重新获取（" + (--secondsLeft) + "）");
    activity.mBtnReqVerifyCode.setTextColor(Color.parseColor("#999999"));
    // Clearing countingDown stops the loop on the next tick and re-enables the button at once.
    if (secondsLeft > 0&&activity.countingDown.get()) {
      activity.handler.postDelayed(this, 1000);
    } else {
      activity.mBtnReqVerifyCode.setEnabled(true);
      activity.mBtnReqVerifyCode.setText("获取验证码");
      activity.mBtnReqVerifyCode.setTextColor(Color.parseColor("#FF3B30"));
    }
  }
}
