/*
 * Links the pay button in the inflated view to InvestDiamondFragment.onViewClicked through a
 * debouncing ViewBindingClickListener2, failing at once if the view is missing. unbind detaches
 * the listener and may run only once; a second call throws IllegalStateException.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class InvestDiamondFragment_ViewBinding implements Unbinder {
  private InvestDiamondFragment target;

  private View payButton;

  public InvestDiamondFragment_ViewBinding(InvestDiamondFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_invest_pay, "method 'onViewClicked'");
    payButton = view;
    view.setOnClickListener(new ViewBindingClickListener2(this, target));
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    payButton.setOnClickListener(null);
    payButton = null;
  }
}
