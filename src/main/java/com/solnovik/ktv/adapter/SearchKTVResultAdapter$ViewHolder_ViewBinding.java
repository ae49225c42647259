/*
 * Connects the fields of SearchKTVResultAdapter.ViewHolder to views in its item layout: the
 * constructor looks up each view by id and assigns it to the field of the same name, and unbind
 * clears them again. Every lookup is required, so a layout that lacks one of these ids, or holds a
 * view of another type under it, fails at construction with an exception naming the field.
 */
package com.solnovik.ktv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class SearchKTVResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchKTVResultAdapter.ViewHolder target;

  public SearchKTVResultAdapter$ViewHolder_ViewBinding(SearchKTVResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mRoomOwnerHeader = Utils.findRequiredViewAsType(source, R.id.mRoomOwnerHeader, "field 'mRoomOwnerHeader'", ImageView.class);
    target.mIvRoomLock = Utils.findRequiredViewAsType(source, R.id.mIvRoomLock, "field 'mIvRoomLock'", ImageView.class);
    target.mTvKtvShowSong = Utils.findRequiredViewAsType(source, R.id.mTvKtvShowSong, "field 'mTvKtvShowSong'", TextView.class);
    target.mTvRoomId = Utils.findRequiredViewAsType(source, R.id.mTvRoomId, "field 'mTvRoomId'", TextView.class);
    target.mTvOnlineNum = Utils.findRequiredViewAsType(source, R.id.mTvOnlineNum, "field 'mTvOnlineNum'", TextView.class);
    target.ktvHallContainer = Utils.findRequiredViewAsType(source, R.id.ktvHallContainer, "field 'ktvHallContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchKTVResultAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.mRoomOwnerHeader = null;
    target.mIvRoomLock = null;
    target.mTvKtvShowSong = null;
    target.mTvRoomId = null;
    target.mTvOnlineNum = null;
    target.ktvHallContainer = null;
  }
}
