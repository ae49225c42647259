/*
 * Binds the gift dialog's layout for ButterKnife. The constructor looks up each required view,
 * assigns it to the fragment's fields and attaches a click listener to charge and to close. unbind
 * clears all of these. A missing or wrongly typed view fails during binding, not later.
 */
package com.solnovik.ktv.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.solnovik.ktv.widget.NewUserGiftItemView;

public class XQNewUserGiftDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so a second unbind call throws.
   */
  private XQNewUserGiftDialogFragment target;

  private View chargeView;

  private View closeView;

  public XQNewUserGiftDialogFragment_ViewBinding(final XQNewUserGiftDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.gift_view1 = Utils.findRequiredViewAsType(source, R.id.gift_view1, "field 'gift_view1'", NewUserGiftItemView.class);
    target.gift_view2 = Utils.findRequiredViewAsType(source, R.id.gift_view2, "field 'gift_view2'", NewUserGiftItemView.class);
    target.gift_view3 = Utils.findRequiredViewAsType(source, R.id.gift_view3, "field 'gift_view3'", NewUserGiftItemView.class);
    view = Utils.findRequiredView(source, R.id.charge_tv, "field 'charge_tv' and method 'onViewClicked'");
    target.charge_tv = Utils.castView(view, R.id.charge_tv, "field 'charge_tv'", TextView.class);
    // The listener's view is kept here so that unbind can detach it.
    chargeView = view;
    // The listener receives both this binding and the target fragment.
    view.setOnClickListener(new NewUserGiftClickListener(this, target));
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_tv, "field 'close_tv' and method 'onViewClicked'");
    target.close_tv = Utils.castView(view, R.id.close_tv, "field 'close_tv'", TextView.class);
    closeView = view;
    view.setOnClickListener(new NewUserGiftCancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    XQNewUserGiftDialogFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gift_view1 = null;
    target.gift_view2 = null;
    target.gift_view3 = null;
    target.charge_tv = null;
    target.price_tv = null;
    target.close_tv = null;

    // Detaches the listeners so the views no longer refer to the fragment through them.
    chargeView.setOnClickListener(null);
    chargeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
