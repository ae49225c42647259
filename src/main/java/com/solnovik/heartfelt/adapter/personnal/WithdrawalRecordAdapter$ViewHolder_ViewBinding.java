/*
 * Binds the nine view fields of a WithdrawalRecordAdapter.ViewHolder to views in its row by id,
 * and clears them again on unbind. ButterKnife.bind locates this class from the holder's binary
 * name plus "_ViewBinding", so the class name must keep that form.
 */
package com.solnovik.heartfelt.adapter.personnal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WithdrawalRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WithdrawalRecordAdapter.ViewHolder target;

  public WithdrawalRecordAdapter$ViewHolder_ViewBinding(WithdrawalRecordAdapter.ViewHolder target,
      View source) {
    // target is kept so unbind can clear the same holder later.
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the row or the view has another type;
    // the quoted field name appears in that error.
    target.yearsMonth = Utils.findRequiredViewAsType(source, 2131299088, "field 'yearsMonth'", TextView.class);
    target.payWaysIcon = Utils.findRequiredViewAsType(source, 2131297722, "field 'payWaysIcon'", ImageView.class);
    target.accountName = Utils.findRequiredViewAsType(source, 2131296343, "field 'accountName'", TextView.class);
    target.getAmountDate = Utils.findRequiredViewAsType(source, 2131296969, "field 'getAmountDate'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, 2131298708, "field 'tvAmount'", TextView.class);
    target.ktvHallContainer = Utils.findRequiredViewAsType(source, 2131297328, "field 'ktvHallContainer'", LinearLayout.class);
    target.includeDateView = Utils.findRequiredViewAsType(source, 2131297166, "field 'includeDateView'", RelativeLayout.class);
    target.cashOutState = Utils.findRequiredViewAsType(source, 2131296579, "field 'cashOutState'", TextView.class);
    target.failueText = Utils.findRequiredViewAsType(source, 2131296847, "field 'failueText'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawalRecordAdapter.ViewHolder target = this.target;
    // target is nulled before the fields, so a second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.yearsMonth = null;
    target.payWaysIcon = null;
    target.accountName = null;
    target.getAmountDate = null;
    target.tvAmount = null;
    target.ktvHallContainer = null;
    target.includeDateView = null;
    target.cashOutState = null;
    target.failueText = null;
  }
}
