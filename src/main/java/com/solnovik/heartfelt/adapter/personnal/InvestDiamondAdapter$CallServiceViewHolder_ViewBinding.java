/*
 * Wires the call-service row's phone text view to the holder's onViewClicked through a debouncing
 * click listener, and undoes that wiring in unbind, which may run only once.
 */
package com.solnovik.heartfelt.adapter.personnal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class InvestDiamondAdapter$CallServiceViewHolder_ViewBinding implements Unbinder {
  private InvestDiamondAdapter.CallServiceViewHolder target;

  private View callServiceView;

  public InvestDiamondAdapter$CallServiceViewHolder_ViewBinding(final InvestDiamondAdapter.CallServiceViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_call_service_phone, "method 'onViewClicked'");
    callServiceView = view;
    // The debouncing listener drops further taps until the current click has been handled, so one
    // press starts one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    callServiceView.setOnClickListener(null);
    callServiceView = null;
  }
}
