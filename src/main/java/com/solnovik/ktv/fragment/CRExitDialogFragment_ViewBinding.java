/*
 * Binds CRExitDialogFragment's cancelDialog and exitRoomTv fields to their views under source and
 * gives each view a click listener. unbind clears the fields and listeners, and it may run only
 * once.
 */
package com.solnovik.ktv.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CRExitDialogFragment_ViewBinding implements Unbinder {
  private CRExitDialogFragment target;

  private View cancelDialogView;
  private View exitRoomView;

  public CRExitDialogFragment_ViewBinding(final CRExitDialogFragment target, View source) {
    this.target = target;

    // One local variable is reused for both lookups, while cancelDialogView and exitRoomView keep
    // each view for unbind.
    View view;
    view = Utils.findRequiredView(source, 2131296554, "field 'cancelDialog' and method 'onViewClicked'");
    target.cancelDialog = Utils.castView(view, 2131296554, "field 'cancelDialog'", TextView.class);
    cancelDialogView = view;
    view.setOnClickListener(new ExitClickListener(this, target));
    view = Utils.findRequiredView(source, 2131296837, "field 'exitRoomTv' and method 'onViewClicked'");
    target.exitRoomTv = Utils.castView(view, 2131296837, "field 'exitRoomTv'", TextView.class);
    exitRoomView = view;
    view.setOnClickListener(new ExitCancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    CRExitDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any second unbind hits the null check and throws
    // IllegalStateException.
    this.target = null;

    target.cancelDialog = null;
    target.exitRoomTv = null;

    cancelDialogView.setOnClickListener(null);
    cancelDialogView = null;
    exitRoomView.setOnClickListener(null);
    exitRoomView = null;
  }
}
