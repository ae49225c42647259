/*
 * Dialog click listener for CashOutFragment that closes the dialog when the positive button is
 * pressed and does nothing otherwise.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.content.DialogInterface;

public class CashOutDismissListener implements DialogInterface.OnClickListener {

  //region .fields

  final CashOutFragment fragment;

  //endregion

  //region .ctor

  CashOutDismissListener(CashOutFragment fragment) {
    this.fragment = fragment;
  }

  //endregion

  //region .on-click


  @Override public void onClick(DialogInterface dialog, int which) {
    // No other button is handled here.
    if (which == DialogInterface.BUTTON_POSITIVE) {

      dialog.dismiss();
    }
  }

  //endregion
}
