/*
 * Binds PayDialogFragment.recyclerView to the R.id.recy_pay view and clears it on unbind, holding
 * the fragment only until then.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnovik.heartfelt.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PayDialogFragment_ViewBinding implements Unbinder {

  private PayDialogFragment fragment;

  public PayDialogFragment_ViewBinding(PayDialogFragment target, View source) {

    this.fragment = target;

    // Utils.findRequiredViewAsType throws when the view is missing or is not a RecyclerView,
    // naming the field from the description text.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy_pay, "field 'recyclerView'",
        RecyclerView.class);
  }

  @Override public void unbind() {

    PayDialogFragment target = this.fragment;
    // A second unbind throws, because the first one cleared the fragment reference.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    target.recyclerView = null;
  }
}
