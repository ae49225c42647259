/*
 * Forwards a debounced tap, wired up by SuPeiDialog1_ViewBinding, to
 * SuPeiDialog1.onClickLimitShowTime. The binding is held alongside the dialog.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SuPeiDialog1LimitShowListener extends DebouncingOnClickListener {
  final SuPeiDialog1_ViewBinding binding;
  final SuPeiDialog1 dialog;

  SuPeiDialog1LimitShowListener(SuPeiDialog1_ViewBinding binding, SuPeiDialog1 dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickLimitShowTime();
  }
}
