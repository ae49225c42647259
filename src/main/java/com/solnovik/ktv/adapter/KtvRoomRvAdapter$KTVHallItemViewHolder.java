/*
 * Row holder for a list of hall rooms. It keeps six views (container, online count, owner avatar,
 * lock icon, song text and room id), which the matching binding class fills by resource id.
 */
package com.solnovik.ktv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

public class KtvRoomRvAdapter$KTVHallItemViewHolder extends RecyclerView.ViewHolder
{
  @BindView(2131297328)
  RelativeLayout mKTVHallContainer;
  @BindView(2131298809)
  TextView mTvOnlineNum;
  @BindView(2131298247)
  ImageView mRoomOwnerHeader;
  @BindView(2131297300)
  ImageView mIvRoomLock;
  @BindView(2131298770)
  TextView mTvKtvShowSong;
  @BindView(2131298763)
  TextView mTvRoomId;

  /**
   * The row's item view goes to the base holder, which rejects null.
   */
  protected KtvRoomRvAdapter$KTVHallItemViewHolder(View itemView)
  {
    super(itemView);
  }
}
