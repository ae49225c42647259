/*
 * Assigns a PickerViewHolder's text, divider and parent layout fields from its item view and nulls
 * them on unbind.
 */
package com.solnovik.heartfelt.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class PickerAdapter$PickerViewHolder_ViewBinding implements Unbinder {
  private PickerAdapter.PickerViewHolder target;

  public PickerAdapter$PickerViewHolder_ViewBinding(PickerAdapter.PickerViewHolder target, View source) {
    this.target = target;

    // Required lookups throw when an id is absent or the view has the wrong type.
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PickerAdapter.PickerViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemText = null;
    target.line = null;
    target.parentLayout = null;
  }
}
