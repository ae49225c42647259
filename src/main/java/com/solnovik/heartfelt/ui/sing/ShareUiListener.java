/*
 * tauth UI listener kept for WorksPlayActivity; all three callbacks are empty, so completion,
 * errors and cancellation of that flow produce no response here.
 */
package com.solnovik.heartfelt.ui.sing;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ShareUiListener implements IUiListener {
  final WorksPlayActivity activity;

  ShareUiListener(WorksPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onComplete(Object o) {
  }

  @Override
  public void onError(UiError uiError) {
  }

  @Override
  public void onCancel() {
  }
}
