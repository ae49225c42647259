/*
 * Dialog button listener that calls addToBlackList on the fragment held by its
 * ConversationOperationListener owner, but only when the positive button is pressed; other buttons
 * do nothing.
 */
package com.solnovik.heartfelt.ui.hall;

import android.content.DialogInterface;

public class DialogPositiveClickListener
  implements DialogInterface.OnClickListener
{
  final ConversationOperationListener owner;
  
  DialogPositiveClickListener(ConversationOperationListener paramConversationOperationListener)
  {
    this.owner = paramConversationOperationListener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (which != DialogInterface.BUTTON_POSITIVE) {
      return;
    }
    this.owner.fragment.addToBlackList();
  }
}
