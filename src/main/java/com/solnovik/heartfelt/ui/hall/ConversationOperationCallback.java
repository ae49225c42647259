/*
 * Callback for a RongIMClient operation run for an ImConversationBaseFragment; it only logs the
 * outcome under the tag "kai" and leaves the fragment unchanged.
 */
package com.solnovik.heartfelt.ui.hall;

import app.util.Logger;

import io.rong.imlib.RongIMClient;

public class ConversationOperationCallback
  extends RongIMClient.OperationCallback
{
  final ImConversationBaseFragment fragment;
  
  ConversationOperationCallback(ImConversationBaseFragment paramImConversationBaseFragment)
  {
    this.fragment = paramImConversationBaseFragment;
  }
  
  @Override
  public void onError(RongIMClient.ErrorCode paramErrorCode)
  {
    // The error code is not part of the log line.
    Logger.info("kai", "--onError--");
  }
  
  @Override
  public void onSuccess()
  {
    Logger.info("kai", "--onSuccess--");
  }
}
