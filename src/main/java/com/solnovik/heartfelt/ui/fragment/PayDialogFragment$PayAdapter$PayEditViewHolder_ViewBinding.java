/*
 * Fills the four view fields of the custom-amount row holder from the inflated row and clears them
 * again in unbind. No click listeners are attached here, because the holder sets its own in
 * bindData, so unbind only nulls fields.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class PayDialogFragment$PayAdapter$PayEditViewHolder_ViewBinding implements Unbinder {
  private PayDialogFragment.PayAdapter.PayEditViewHolder target;

  public PayDialogFragment$PayAdapter$PayEditViewHolder_ViewBinding(
      PayDialogFragment.PayAdapter.PayEditViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, so a layout
    // change shows up as soon as the row is bound.
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.unitText = Utils.findRequiredViewAsType(source, R.id.unitText, "field 'unitText'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PayDialogFragment.PayAdapter.PayEditViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.unitText = null;
    target.price = null;
    target.itemLayout = null;
  }
}
