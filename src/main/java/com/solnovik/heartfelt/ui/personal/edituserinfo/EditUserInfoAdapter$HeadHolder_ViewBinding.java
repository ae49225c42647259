/*
 * Binds a HeadHolder's single tipText field to its row view by ID and clears it on unbind. No
 * click handling is wired, and calling unbind twice throws.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class EditUserInfoAdapter$HeadHolder_ViewBinding implements Unbinder {
  private EditUserInfoAdapter.HeadHolder target;

  public EditUserInfoAdapter$HeadHolder_ViewBinding(EditUserInfoAdapter.HeadHolder target,
      View source) {
    this.target = target;

    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
  }

  @Override
  public void unbind() {
    EditUserInfoAdapter.HeadHolder target = this.target;
    // target is nulled next, so this check catches any repeat unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipText = null;
  }
}
