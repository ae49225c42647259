/*
 * Finds the tip text view and the two divider views inside a no-same-city row's item view and
 * stores them on the holder's fields. unbind nulls those fields again, so the holder stops
 * referencing the views.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class XQRoomsFragment$RoomsNoSameCityViewHolder_ViewBinding implements Unbinder {
  private XQRoomsFragment.RoomsNoSameCityViewHolder target;

  public XQRoomsFragment$RoomsNoSameCityViewHolder_ViewBinding(
      XQRoomsFragment.RoomsNoSameCityViewHolder target, View source) {
    this.target = target;

    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.leftLine = Utils.findRequiredView(source, R.id.left_line, "field 'leftLine'");
    target.rightLine = Utils.findRequiredView(source, R.id.right_line, "field 'rightLine'");
  }

  @Override
  public void unbind() {
    XQRoomsFragment.RoomsNoSameCityViewHolder target = this.target;
    // The target is dropped on the first call, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips = null;
    target.leftLine = null;
    target.rightLine = null;
  }
}
