/*
 * Reports the opus shown in the works-play activity under category 2 when this popup item is
 * tapped; item is unused.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.ktv.widget.PopupMenuDialog;

public class ReportOption2Listener implements PopupMenuDialog.GPopupMenuListener{
  final WorksPlayActivity activity;
  ReportOption2Listener(WorksPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(PopupMenuDialog.MenuItem item) {
    activity.presenter.reqReport(activity.opusInfo.getOpusId(),2);
  }
}
