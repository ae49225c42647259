/*
 * Click listener that dismisses the CancelableDialog it was built with, whatever view was clicked.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
  final CancelableDialog target;

  CancelClickListener(CancelableDialog target) {
    this.target = target;
  }

  @Override
  public void onClick(View clicked) {
    target.dismiss();
  }
}
