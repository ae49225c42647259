/*
 * Starts the real-name chain from a cash-out dialog: the positive button requests the number from
 * AuthNumRequester, and the dialog is dismissed for any button.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.content.DialogInterface;

import com.solnovik.heartfelt.ui.personal.AuthNumRequester;

public class CashOutRealNameListener implements DialogInterface.OnClickListener {

  //region .fields

  final CashOutFragment fragment;

  //endregion

  //region .ctor

  CashOutRealNameListener(CashOutFragment fragment) {
    this.fragment = fragment;
  }

  //endregion

  //region .on-click


  @Override public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {

      // AuthNumCallback keeps this listener so that later steps can reach the fragment through
      // outer.outer.fragment.
      AuthNumRequester.getInstance().requestAuthNum(new AuthNumCallback(this));
    }

    dialog.dismiss();
  }

  //endregion
}
