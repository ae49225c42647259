/*
 * When a delete sheet item is picked, asks the works-play presenter to delete the displayed opus
 * by its opus id and user id.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.heartfelt.widget.dialog.ActionSheetDialog;

public class DeleteOpusListener implements ActionSheetDialog.OnSheetItemClickListener{
  final WorksPlayActivity activity;
  DeleteOpusListener(WorksPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(int which) {
    // The which index is not read, so any item triggers deletion.
    activity.presenter.reqUserOpusDelete(activity.opusInfo.getOpusId(),activity.opusInfo.getUserId());
  }
}
