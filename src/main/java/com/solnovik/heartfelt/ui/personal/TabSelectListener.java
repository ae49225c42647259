package com.solnovik.heartfelt.ui.personal;

import com.flyco.tablayout.a.b_2;

public class TabSelectListener implements b_2 {
  final TransactionDetailsActivity activity;

  TabSelectListener(TransactionDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(int position) {

  }

  @Override
  public void b(int position) {
    // Assumes exactly two tabs: any position other than 0 shrinks index 0 back to 14.
    activity.stlTab.b(position).setTextSize(16f);
    activity.stlTab.b(position == 0 ? 1 : 0).setTextSize(14f);
  }
}
