/*
 * Click listener that dismisses the given Dialog whatever view was clicked; UserInfoDialog
 * attaches one in onCreate.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
  final Dialog target;

  public DismissClickListener(Dialog target) {
    this.target = target;
  }

  @Override
  public void onClick(View clicked) {
    target.dismiss();
  }
}
