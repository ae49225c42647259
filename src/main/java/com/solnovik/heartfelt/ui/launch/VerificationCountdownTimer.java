/*
 * A countdown timer for the verification dialog. When the period given at construction runs out,
 * onFinish calls the dialog's refreshVerifyCode.
 */
package com.solnovik.heartfelt.ui.launch;

import android.os.CountDownTimer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VerificationCountdownTimer extends CountDownTimer {
  final PhoneRegisterVerificationDialog dialog;

  VerificationCountdownTimer(PhoneRegisterVerificationDialog dialog, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.dialog = dialog;
  }

  @Override
  public void onFinish() {
    dialog.refreshVerifyCode();
  }

  @Override
  public void onTick(long l) {
    // Formats the remaining milliseconds as seconds within a minute. For example, 45000 ms gives
    // "45", while 75000 ms wraps to "15".
    SimpleDateFormat formatter = new SimpleDateFormat("ss");
    Date currentTime = new Date(l);
    String formatStr = formatter.format(currentTime);
  }
}
