/*
 * Bridges an ActionCenterDialog dismiss to GuideUploadHeaderView.release, which closes the loading
 * dialog if it is showing.
 */
package com.solnovik.heartfelt.ui.guidepage;

import com.solnovik.heartfelt.widget.dialog.ActionCenterDialog;

public class GuideUploadDismissCallback implements ActionCenterDialog.DismissCallback {
  final GuideUploadHeaderView owner;

  GuideUploadDismissCallback(GuideUploadHeaderView owner) {
    this.owner = owner;
  }

  @Override
  public void onDismiss() {
    owner.release();
  }
}
