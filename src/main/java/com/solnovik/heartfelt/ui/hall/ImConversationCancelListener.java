/*
 * Dialog button listener that holds an ImConversationBaseFragment and does nothing when a button
 * is clicked.
 */
package com.solnovik.heartfelt.ui.hall;

import android.content.DialogInterface;

public class ImConversationCancelListener implements DialogInterface.OnClickListener {
  final ImConversationBaseFragment fragment;

  ImConversationCancelListener(ImConversationBaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

  }
}
