/*
 * Relays the operation popup's callbacks to the works-play activity: primary and secondary actions
 * go to its handlers, and delete opens its delete sheet.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.ktv.widget.OperationPopup;

public class WorksOperationListener implements OperationPopup.OperationLister {
  final WorksPlayActivity activity;
  WorksOperationListener(WorksPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPrimaryOperation() {
    activity.handlePrimaryOperation();
  }

  @Override
  public void onSecondaryOperation() {
    activity.handleSecondaryOperation();
  }

  @Override
  public void onDeleteClick() {
    // If deleteSheet is null, the delete tap is ignored.
    if (activity.deleteSheet != null) {
      activity.deleteSheet.show();
    }
  }
}
