/*
 * Touch listener that focuses the pay edit text on the second touch event it sees, and returns
 * false so the view still handles every event.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

public class PayEditTouchListener implements View.OnTouchListener {

  //region .fields

  final PayDialogFragment.PayAdapter.PayEditViewHolder holder;
  final PayDialogFragment.Model model;
  /**
   * Counts every MotionEvent rather than taps: a tap's DOWN and UP make 2, and only the exact
   * count 2 triggers focus.
   */
  int clickCount;

  //endregion

  //region .ctor

  PayEditTouchListener(
      PayDialogFragment.PayAdapter.PayEditViewHolder holder, PayDialogFragment.Model model) {
    this.holder = holder;
    this.model = model;
    clickCount = 0;
  }

  //endregion

  //region .触屏事件


  @Override public boolean onTouch(View v, MotionEvent event) {

    if (++clickCount == 2) {
      holder.focusEditText(model);
    }

    return false;
  }

  //endregion
}
