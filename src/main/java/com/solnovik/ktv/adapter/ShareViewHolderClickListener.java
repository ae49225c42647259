/*
 * Forwards a tap on a ChatMessageAdapter2 share row to that adapter's shareClickListener, and does
 * nothing while that listener is null.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

public class ShareViewHolderClickListener implements View.OnClickListener
{
  final ChatMessageAdapter2.ShareViewHolder holder;



  ShareViewHolderClickListener(ChatMessageAdapter2.ShareViewHolder holder)
  {
    this.holder = holder;
  }



  @Override
  public void onClick(View view)
  {
    if(holder.adapter.shareClickListener != null)
    {
      holder.adapter.shareClickListener.onShareClick();
    }
  }
}
