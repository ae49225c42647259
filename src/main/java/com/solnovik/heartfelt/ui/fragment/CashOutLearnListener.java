/*
 * Dialog click listener that opens WantLearnATeacherActivity on the positive button and dismisses
 * the dialog for any button.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.solnovik.heartfelt.ui.personal.WantLearnATeacherActivity;

public class CashOutLearnListener implements DialogInterface.OnClickListener {

  //region .fields

  final CashOutFragment fragment;

  //endregion

  //region .ctor

  CashOutLearnListener(CashOutFragment fragment) {
    this.fragment = fragment;
  }

  //endregion

  //region .on-click


  @Override public void onClick(DialogInterface dialog, int which) {

    if (which == DialogInterface.BUTTON_POSITIVE) {

      Intent intent = new Intent(fragment.getContext(), WantLearnATeacherActivity.class);
      // The Intent and the start both use the fragment's context, which is null once the fragment
      // is detached.
      fragment.getContext().startActivity(intent);
    }

    dialog.dismiss();
  }

  //endregion
}
