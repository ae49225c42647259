/*
 * Binds the eight views of an income record row to the fields of IncomeRecordAdapter.ViewHolder
 * and clears them again. The constructor looks up each view by id in the inflated row and assigns
 * it to the matching holder field. unbind sets every field back to null and drops the holder, so
 * it may be called only once per binding.
 */
package com.solnovik.heartfelt.adapter.personnal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class IncomeRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IncomeRecordAdapter.ViewHolder target;

  public IncomeRecordAdapter$ViewHolder_ViewBinding(IncomeRecordAdapter.ViewHolder target,
      View source) {
    // The holder is kept so unbind can later clear the same fields.
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and names the field in the error text.
    target.yearsMonth = Utils.findRequiredViewAsType(source, R.id.years_month, "field 'yearsMonth'", TextView.class);
    target.payWaysIcon = Utils.findRequiredViewAsType(source, R.id.pay_ways_icon, "field 'payWaysIcon'", ImageView.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", TextView.class);
    target.accountNameType = Utils.findRequiredViewAsType(source, R.id.account_name_type, "field 'accountNameType'", TextView.class);
    target.getAmountDate = Utils.findRequiredViewAsType(source, R.id.get_amount_date, "field 'getAmountDate'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.ktvHallContainer = Utils.findRequiredViewAsType(source, R.id.ktv_hall_container, "field 'ktvHallContainer'", LinearLayout.class);
    target.includeDateView = Utils.findRequiredViewAsType(source, R.id.include_date_view, "field 'includeDateView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IncomeRecordAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the holder is no longer reachable from this
    // binding.
    this.target = null;

    target.yearsMonth = null;
    target.payWaysIcon = null;
    target.accountName = null;
    target.accountNameType = null;
    target.getAmountDate = null;
    target.tvAmount = null;
    target.ktvHallContainer = null;
    target.includeDateView = null;
  }
}
