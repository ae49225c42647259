/*
 * Passes a debounced click from the view wired by CashOutResultActivity_ViewBinding to the
 * activity's onViewClicked handler.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class CashOutClickListener extends DebouncingOnClickListener {
  final CashOutResultActivity_ViewBinding binding;
  final CashOutResultActivity activity;

  CashOutClickListener(CashOutResultActivity_ViewBinding binding, CashOutResultActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onViewClicked();
  }
}
