/*
 * Binds the smartRefresh and recyclerView views into XqRoomFriendsFragment's refreshLayout and
 * mRecyclerView, and throws if either view is missing or of the wrong type. unbind nulls both
 * fields and its own target reference.
 */
package com.solnovik.ktv.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class XqRoomFriendsFragment_ViewBinding implements Unbinder {
  private XqRoomFriendsFragment target;

  public XqRoomFriendsFragment_ViewBinding(XqRoomFriendsFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'refreshLayout'", com.scwang.smart.refresh.layout.api.RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    XqRoomFriendsFragment target = this.target;
    // A null target means the bindings were already cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
  }
}
