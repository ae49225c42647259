/*
 * Dialog click listener for CashOutFragment that dismisses the dialog only for the positive
 * button.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.content.DialogInterface;

public class CashOutCancelListener implements DialogInterface.OnClickListener {

  //region .fields

  final CashOutFragment fragment;

  //endregion

  //region .ctor

  CashOutCancelListener(CashOutFragment fragment) {
    this.fragment = fragment;
  }

  //endregion

  //region .on-click


  @Override public void onClick(DialogInterface dialog, int which) {
    // Negative and neutral clicks are ignored by this listener.
    if (which == DialogInterface.BUTTON_POSITIVE) {

      dialog.dismiss();
    }
  }

  //endregion
}
