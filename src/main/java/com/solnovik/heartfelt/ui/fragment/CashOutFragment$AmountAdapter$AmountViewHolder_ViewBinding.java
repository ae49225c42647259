/*
 * Butter Knife–style binding that connects an AmountViewHolder to its item view. The constructor
 * fills the holder's three view fields and routes clicks on parent_layout to an
 * AmountClickListener. unbind reverses both steps.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class CashOutFragment$AmountAdapter$AmountViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a second unbind call finds null and throws.
   */
  private CashOutFragment.AmountAdapter.AmountViewHolder viewHolder;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View clickListenerView;

  public CashOutFragment$AmountAdapter$AmountViewHolder_ViewBinding(
      CashOutFragment.AmountAdapter.AmountViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;
    viewHolder.amountNum = Utils.findRequiredViewAsType(source, R.id.amount_num, "field 'amountNum'", TextView.class);
    viewHolder.amountAfterTaxNum = Utils.findRequiredViewAsType(source, R.id.amount_after_tax_num, "field 'amountAfterTaxNum'", TextView.class);
    View view;
    // Butter Knife's required lookup throws if parent_layout is missing from the item layout.
    view = Utils.findRequiredView(source, R.id.parent_layout, "field 'parentLayout' and method 'onViewClicked'");
    viewHolder.parentLayout = Utils.castView(view, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
    clickListenerView = view;
    view.setOnClickListener(new AmountClickListener(this,viewHolder));
  }

  @Override
  public void unbind() {
    CashOutFragment.AmountAdapter.AmountViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the view fields, so the double-unbind check works even if clearing later
    // fails.
    this.viewHolder = null;

    viewHolder.amountNum = null;
    viewHolder.amountAfterTaxNum = null;
    viewHolder.parentLayout = null;

    clickListenerView.setOnClickListener(null);
    clickListenerView = null;
  }
}
