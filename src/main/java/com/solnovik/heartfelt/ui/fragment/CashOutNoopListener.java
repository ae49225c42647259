package com.solnovik.heartfelt.ui.fragment;

import android.content.DialogInterface;

public class CashOutNoopListener implements DialogInterface.OnClickListener {

  //region .fields

  final CashOutFragment fragment;

  //endregion

  //region .ctor

  CashOutNoopListener(CashOutFragment fragment) {
    this.fragment = fragment;
  }

  //endregion

  //region .on-click


  @Override public void onClick(DialogInterface dialog, int which) {

    // Dismisses on any button without touching the fragment.
    dialog.dismiss();
  }

  //endregion
}
