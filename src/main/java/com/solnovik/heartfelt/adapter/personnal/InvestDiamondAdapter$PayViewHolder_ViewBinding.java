/*
 * Binds the six views of a payment-method row to the pay holder's fields by id and nulls them all
 * on unbind. Each lookup throws if its id is missing or the view is of another class, naming the
 * field from the quoted string.
 */
package com.solnovik.heartfelt.adapter.personnal;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class InvestDiamondAdapter$PayViewHolder_ViewBinding implements Unbinder {
  private InvestDiamondAdapter.PayViewHolder target;

  public InvestDiamondAdapter$PayViewHolder_ViewBinding(InvestDiamondAdapter.PayViewHolder target,
      View source) {
    this.target = target;

    target.payImg = Utils.findRequiredViewAsType(source, R.id.img_pay, "field 'payImg'", ImageView.class);
    target.imgRightText = Utils.findRequiredViewAsType(source, R.id.tv_text_right, "field 'imgRightText'", TextView.class);
    target.canUseText = Utils.findRequiredViewAsType(source, R.id.tv_can_use, "field 'canUseText'", TextView.class);
    target.canUseBalance = Utils.findRequiredViewAsType(source, R.id.tv_can_use_count, "field 'canUseBalance'", TextView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.img_pay_selected, "field 'selectImg'", ImageView.class);
    // payLayout is the whole tappable row; the adapter attaches its click handler to it on each
    // bind, so it must be a ConstraintLayout in the layout.
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.rl_pay_layout, "field 'payLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    InvestDiamondAdapter.PayViewHolder target = this.target;
    // Fails at once when unbind runs twice, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payImg = null;
    target.imgRightText = null;
    target.canUseText = null;
    target.canUseBalance = null;
    target.selectImg = null;
    target.payLayout = null;
  }
}
