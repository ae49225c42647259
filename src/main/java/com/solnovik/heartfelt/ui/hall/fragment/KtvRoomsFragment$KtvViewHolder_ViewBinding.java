/*
 * Binds the nine view fields of KtvRoomsFragment.KtvViewHolder to the child views of one inflated
 * card and releases them again. The constructor looks up each view by its resource id. unbind
 * drops the stored target and nulls every field. The KtvViewHolder constructor starts the binding
 * by calling ButterKnife.bind.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class KtvRoomsFragment$KtvViewHolder_ViewBinding implements Unbinder {
  private KtvRoomsFragment.KtvViewHolder target;

  public KtvRoomsFragment$KtvViewHolder_ViewBinding(KtvRoomsFragment.KtvViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class;
    // the quoted field name is only used in that error message.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvUserCount = Utils.findRequiredViewAsType(source, R.id.tv_user_count, "field 'tvUserCount'", TextView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivSpeaker1 = Utils.findRequiredViewAsType(source, R.id.iv_speaker_1, "field 'ivSpeaker1'", ImageView.class);
    target.ivSpeaker2 = Utils.findRequiredViewAsType(source, R.id.iv_speaker_2, "field 'ivSpeaker2'", ImageView.class);
    target.ivSpeaker3 = Utils.findRequiredViewAsType(source, R.id.iv_speaker_3, "field 'ivSpeaker3'", ImageView.class);
    target.ivSpeaker4 = Utils.findRequiredViewAsType(source, R.id.iv_speaker_4, "field 'ivSpeaker4'", ImageView.class);
    target.ivSpeaker5 = Utils.findRequiredViewAsType(source, R.id.iv_speaker_5, "field 'ivSpeaker5'", ImageView.class);
  }

  @Override
  public void unbind() {
    KtvRoomsFragment.KtvViewHolder target = this.target;
    // A second unbind on the same binding fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvUserCount = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.ivSpeaker1 = null;
    target.ivSpeaker2 = null;
    target.ivSpeaker3 = null;
    target.ivSpeaker4 = null;
    target.ivSpeaker5 = null;
  }
}
