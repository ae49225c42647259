/*
 * Forwards a debounced tap, wired up by SuPeiDialog2_ViewBinding, to
 * SuPeiDialog2.onClickLimitShowTime. The binding is held alongside the dialog.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SuPeiDialog2LimitShowListener extends DebouncingOnClickListener {
  final SuPeiDialog2_ViewBinding binding;
  final SuPeiDialog2 dialog;

  SuPeiDialog2LimitShowListener(SuPeiDialog2_ViewBinding binding, SuPeiDialog2 dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickLimitShowTime();
  }
}
