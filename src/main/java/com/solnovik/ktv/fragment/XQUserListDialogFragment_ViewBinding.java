/*
 * Binds the user-list dialog's layout for ButterKnife. The constructor looks up four required
 * views and assigns them to the fragment's fields, and unbind sets those fields back to null. A
 * missing or wrongly typed view fails during binding.
 */
package com.solnovik.ktv.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class XQUserListDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so unbinding twice throws.
   */
  private XQUserListDialogFragment target;

  public XQUserListDialogFragment_ViewBinding(XQUserListDialogFragment target, View source) {
    this.target = target;

    target.userListView = Utils.findRequiredViewAsType(source, R.id.room_user_list, "field 'userListView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.userCount = Utils.findRequiredViewAsType(source, R.id.user_count, "field 'userCount'", TextView.class);
    target.userTips = Utils.findRequiredViewAsType(source, R.id.user_tips, "field 'userTips'", TextView.class);
  }

  @Override
  public void unbind() {
    XQUserListDialogFragment target = this.target;
    // Guards against a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userListView = null;
    target.title = null;
    target.userCount = null;
    target.userTips = null;
  }
}
