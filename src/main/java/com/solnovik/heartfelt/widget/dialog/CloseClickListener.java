/*
 * Click listener that dismisses the ClosableDialog it was built with, ignoring which view fired
 * the click.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
  final ClosableDialog target;

  CloseClickListener(ClosableDialog target) {
    this.target = target;
  }

  @Override
  public void onClick(View clicked) {
    target.dismiss();
  }
}
