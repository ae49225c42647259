/*
 * Looks up the header row's diamond-count TextView and stores it in HeaderViewHolder.diamondSize;
 * unbind clears that field.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class PayDialogFragment$PayAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private PayDialogFragment.PayAdapter.HeaderViewHolder target;

  public PayDialogFragment$PayAdapter$HeaderViewHolder_ViewBinding(
      PayDialogFragment.PayAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.diamondSize = Utils.findRequiredViewAsType(source, R.id.diamondSize, "field 'diamondSize'", TextView.class);
  }

  @Override
  public void unbind() {
    PayDialogFragment.PayAdapter.HeaderViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diamondSize = null;
  }
}
