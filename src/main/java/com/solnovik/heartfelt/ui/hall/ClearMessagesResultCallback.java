/*
 * Receives the result of the local clearMessages call started by ClearHistoryDialogListener; both
 * handlers are empty, so success and every error are ignored.
 */
package com.solnovik.heartfelt.ui.hall;

import io.rong.imlib.RongIMClient;

public class ClearMessagesResultCallback
  extends RongIMClient.ResultCallback<Boolean>
{
  final ClearHistoryDialogListener owner;
  
  ClearMessagesResultCallback(ClearHistoryDialogListener paramClearHistoryDialogListener)
  {
    this.owner = paramClearHistoryDialogListener;
  }
  
  @Override
  public void onError(RongIMClient.ErrorCode paramErrorCode) {}
  
  @Override
  public void onSuccess(Boolean paramBoolean) {}
}
