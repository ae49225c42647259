/*
 * Binds the six views of OutherHistoryOpusAdapter.ItemHolder from a source view by id, and unbind
 * sets them all back to null. No click is wired here because ItemHolder sets its own listener in
 * bindData.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class OutherHistoryOpusAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind so a second unbind can be detected.
   */
  private OutherHistoryOpusAdapter.ItemHolder target;

  public OutherHistoryOpusAdapter$ItemHolder_ViewBinding(OutherHistoryOpusAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has another type, so the layout must
    // contain all six ids.
    target.mRoomOwnerHeader1 = Utils.findRequiredViewAsType(source, R.id.roomOwnerHeader1, "field 'mRoomOwnerHeader1'", ImageView.class);
    target.songName1 = Utils.findRequiredViewAsType(source, R.id.songName1, "field 'songName1'", TextView.class);
    target.singTag1 = Utils.findRequiredViewAsType(source, R.id.singTag1, "field 'singTag1'", TextView.class);
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    target.layoutPart1 = Utils.findRequiredViewAsType(source, R.id.layoutPart1, "field 'layoutPart1'", LinearLayout.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.likeLayout, "field 'likeLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    OutherHistoryOpusAdapter.ItemHolder target = this.target;
    // A repeated unbind throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoomOwnerHeader1 = null;
    target.songName1 = null;
    target.singTag1 = null;
    target.tv_like_count = null;
    target.layoutPart1 = null;
    target.likeLayout = null;
  }
}
