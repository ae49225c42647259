/*
 * Click handler for one UserListAdapter row. It keeps the item and the position given at creation
 * and, on each tap, passes both to the adapter's itemClickListener if one is set.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.ktv.bean.RoomUserInfo;

public class UserItemClickListener2
    implements View.OnClickListener
{
  final RoomUserInfo info;
  final int position;
  final UserListAdapter owner;



  UserItemClickListener2(UserListAdapter owner, RoomUserInfo info, int position)
  {
    this.owner = owner;
    this.info = info;
    this.position = position;
  }


  @Override
  public void onClick(View view)
  {
    if(owner.itemClickListener != null)
    {
      owner.itemClickListener.onItemClick(info, position);
    }
  }
}
