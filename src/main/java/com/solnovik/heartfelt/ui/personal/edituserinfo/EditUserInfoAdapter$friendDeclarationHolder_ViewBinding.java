/*
 * Binds a friendDeclarationHolder's count label and EditText to its row by ID, and nulls both on
 * unbind, which throws if called twice. No listeners are attached here; the holder adds its own
 * text watcher and filter when data is bound.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class EditUserInfoAdapter$friendDeclarationHolder_ViewBinding implements Unbinder {
  private EditUserInfoAdapter.friendDeclarationHolder target;

  public EditUserInfoAdapter$friendDeclarationHolder_ViewBinding(
      EditUserInfoAdapter.friendDeclarationHolder target, View source) {
    this.target = target;

    target.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", TextView.class);
    // This view must be an EditText, not just a TextView, or binding fails.
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    EditUserInfoAdapter.friendDeclarationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textNum = null;
    target.editText = null;
  }
}
