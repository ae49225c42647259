/*
 * Binds the userListView RecyclerView into XqRoomUsersFragment and throws if the view is missing
 * or of the wrong type. unbind clears that field and its target, so a second unbind throws
 * IllegalStateException.
 */
package com.solnovik.ktv.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class XqRoomUsersFragment_ViewBinding implements Unbinder {
  private XqRoomUsersFragment target;

  public XqRoomUsersFragment_ViewBinding(XqRoomUsersFragment target, View source) {
    this.target = target;

    target.userListView = Utils.findRequiredViewAsType(source, R.id.userListView, "field 'userListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    XqRoomUsersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userListView = null;
  }
}
