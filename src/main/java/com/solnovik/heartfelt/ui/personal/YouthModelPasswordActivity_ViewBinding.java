/*
 * Binds the password layout and close button of YouthModelPasswordActivity from the source view
 * into the activity's fields. unbind clears them once.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.widget.PassWordLayout;

public class YouthModelPasswordActivity_ViewBinding implements Unbinder {
  private YouthModelPasswordActivity target;

  public YouthModelPasswordActivity_ViewBinding(YouthModelPasswordActivity target, View source) {
    this.target = target;

    // The lookup fails immediately if the layout has no view with this id or the view is another
    // type.
    target.password_layout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'password_layout'", PassWordLayout.class);
    target.close_tv = Utils.findRequiredViewAsType(source, R.id.close_tv, "field 'close_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    YouthModelPasswordActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password_layout = null;
    target.close_tv = null;
  }
}
