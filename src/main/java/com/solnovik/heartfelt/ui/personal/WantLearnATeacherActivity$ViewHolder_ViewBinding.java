/*
 * Looks up the six views of one teacher row by id within the row's root view and stores them in
 * the ViewHolder's fields; unbind sets them all to null. ButterKnife.bind in the ViewHolder
 * constructor creates this binding, finding it by the holder's nested class name. Each lookup
 * throws if its id is absent or the view has a different type, naming the field in the message.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class WantLearnATeacherActivity$ViewHolder_ViewBinding implements Unbinder {
  private WantLearnATeacherActivity.ViewHolder target;

  public WantLearnATeacherActivity$ViewHolder_ViewBinding(WantLearnATeacherActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.sdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", ImageView.class);
    target.ivSystemIcon = Utils.findRequiredViewAsType(source, R.id.iv_system_icon, "field 'ivSystemIcon'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvRequestTeacher = Utils.findRequiredViewAsType(source, R.id.tv_request_teacher, "field 'tvRequestTeacher'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
  }

  @Override
  public void unbind() {
    WantLearnATeacherActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind hits the null check and throws.
    this.target = null;

    target.sdvHead = null;
    target.ivSystemIcon = null;
    target.tvNickname = null;
    target.tvRequestTeacher = null;
    target.sex = null;
    target.location = null;
  }
}
