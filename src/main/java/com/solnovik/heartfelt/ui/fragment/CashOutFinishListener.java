/*
 * Dialog click listener that closes the activity hosting CashOutFragment on the positive button
 * and dismisses the dialog for any button.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.content.DialogInterface;

public class CashOutFinishListener implements DialogInterface.OnClickListener {

  //region .fields

  final CashOutFragment fragment;

  //endregion

  //region .ctor

  CashOutFinishListener(CashOutFragment fragment) {
    this.fragment = fragment;
  }

  //endregion

  //region .on-click


  @Override public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {

      // getActivity() must be non-null here, so the fragment has to be attached when the button is
      // pressed.
      fragment.getActivity().finish();
    }

    dialog.dismiss();
  }

  //endregion
}
