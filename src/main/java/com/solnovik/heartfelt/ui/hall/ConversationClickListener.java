/*
 * Click listener tied to an ImConversationBaseFragment; its onClick body is empty, so a click on
 * its view does nothing.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;

public class ConversationClickListener
  implements View.OnClickListener
{
  final ImConversationBaseFragment fragment;
  
  ConversationClickListener(ImConversationBaseFragment paramImConversationBaseFragment)
  {
    this.fragment = paramImConversationBaseFragment;
  }
  
  @Override
  public void onClick(View paramView) {}
}
