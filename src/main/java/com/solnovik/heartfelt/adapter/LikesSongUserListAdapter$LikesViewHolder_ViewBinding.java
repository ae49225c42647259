/*
 * Fills the two view fields of a LikesViewHolder from its item view and clears them again on
 * unbind.
 */
package com.solnovik.heartfelt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class LikesSongUserListAdapter$LikesViewHolder_ViewBinding implements Unbinder {
  private LikesSongUserListAdapter.LikesViewHolder target;

  public LikesSongUserListAdapter$LikesViewHolder_ViewBinding(LikesSongUserListAdapter.LikesViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so the layout must
    // contain both views.
    target.imgLikeUserphoto = Utils.findRequiredViewAsType(source, R.id.img_like_userphoto, "field 'imgLikeUserphoto'", ImageView.class);
    target.tvLikeUsername = Utils.findRequiredViewAsType(source, R.id.tv_like_username, "field 'tvLikeUsername'", TextView.class);
  }

  @Override
  public void unbind() {
    LikesSongUserListAdapter.LikesViewHolder target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLikeUserphoto = null;
    target.tvLikeUsername = null;
  }
}
