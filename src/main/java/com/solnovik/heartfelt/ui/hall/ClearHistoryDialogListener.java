/*
 * Handles the confirm dialog for clearing chat history: the positive button wipes the private
 * conversation with the owner fragment's targetId, both locally and on the server.
 */
package com.solnovik.heartfelt.ui.hall;

import android.content.DialogInterface;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ClearHistoryDialogListener
  implements DialogInterface.OnClickListener
{
  final ConversationOperationListener owner;
  
  ClearHistoryDialogListener(ConversationOperationListener paramConversationOperationListener)
  {
    this.owner = paramConversationOperationListener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Any other button closes the dialog and clears nothing.
    if (which != DialogInterface.BUTTON_POSITIVE) {
      return;
    }
    RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, this.owner.fragment.targetId, new ClearMessagesResultCallback(this));
    // The remote cleanup uses the current time as its cutoff and passes no callback, so its
    // outcome is not reported.
    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, this.owner.fragment.targetId, System.currentTimeMillis(), null);
  }
}
