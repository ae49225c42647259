/*
 * Countdown for ExcRequstDialogFragment: each tick writes the remaining seconds into
 * lastUpdateTime and, if time_tv is bound, shows them with an " S" suffix; on finish it dismisses
 * the dialog only if it is still visible.
 */
package com.solnovik.ktv.fragment;

import android.os.CountDownTimer;
import android.widget.TextView;

public class RequestCountDownTimer extends CountDownTimer {
  final ExcRequstDialogFragment fragment;

  RequestCountDownTimer(ExcRequstDialogFragment fragment, long millisInFuture,
      long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.fragment = fragment;
  }

  @Override
  public void onFinish() {
    if (fragment.isVisible()) {
      fragment.dismissAllowingStateLoss();
    }
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Whole seconds modulo 60: for example, 75500 ms left gives 75 s and then 75 % 60 = 15, so
    // counts above a minute wrap.
    fragment.lastUpdateTime = millisUntilFinished / 1000 % 60;
    TextView timeView = fragment.time_tv;
    if (timeView == null) {
      return;
    }
    timeView.setText(fragment.lastUpdateTime + " S");
  }
}
