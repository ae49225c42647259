/*
 * Binds the password layout and open button of YouthModelSettingActivity into the activity's
 * fields. unbind sets them back to null.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.widget.PassWordLayout;

public class YouthModelSettingActivity_ViewBinding implements Unbinder {
  private YouthModelSettingActivity target;

  public YouthModelSettingActivity_ViewBinding(YouthModelSettingActivity target, View source) {
    this.target = target;

    // Required lookup: a missing id or wrong view type fails here, not later in the click handler.
    target.password_layout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'password_layout'", PassWordLayout.class);
    target.open_tv = Utils.findRequiredViewAsType(source, R.id.open_tv, "field 'open_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    YouthModelSettingActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password_layout = null;
    target.open_tv = null;
  }
}
