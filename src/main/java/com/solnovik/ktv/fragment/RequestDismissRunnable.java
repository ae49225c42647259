/*
 * Runnable whose run calls startCountDown on the given ExcRequstDialogFragment, so the countdown
 * starts whenever this runs.
 */
package com.solnovik.ktv.fragment;

public class RequestDismissRunnable implements Runnable {
  final ExcRequstDialogFragment fragment;

  RequestDismissRunnable(ExcRequstDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.startCountDown();
  }
}
