/*
 * Handles tab selection on TransactionDetailsActivity's tab strip by enlarging the selected title
 * and shrinking the other one.
 */
package com.solnovik.heartfelt.ui.personal;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class TabSelectListener implements OnTabSelectListener {
  final TransactionDetailsActivity activity;

  TabSelectListener(TransactionDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabReselect(int position) {

  }

  @Override
  public void onTabSelect(int position) {
    activity.stlTab.getTitleView(position).setTextSize(16f);
    // The other index is 1 for position 0 and 0 otherwise, which assumes exactly two tabs.
    activity.stlTab.getTitleView(position == 0 ? 1 : 0).setTextSize(14f);
  }
}
