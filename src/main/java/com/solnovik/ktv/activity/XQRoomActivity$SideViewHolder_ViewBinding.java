/*
 * Fills the six view fields of a drawer row holder from an inflated row view, and clears them
 * again on unbind. Construction and unbinding share the target reference, and unbind may succeed
 * only once.
 */
package com.solnovik.ktv.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.ktv.R;

public class XQRoomActivity$SideViewHolder_ViewBinding implements Unbinder {
  private XQRoomActivity.SideViewHolder target;

  public XQRoomActivity$SideViewHolder_ViewBinding(XQRoomActivity.SideViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException when the id is absent from the
    // source view or the view has the wrong type, so a mismatched row layout fails here and not
    // later at bind time.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", AppCompatImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    XQRoomActivity.SideViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call always throws
    // and never clears the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.nickName = null;
    target.age = null;
    target.line = null;
    target.location = null;
    target.itemLayout = null;
  }
}
