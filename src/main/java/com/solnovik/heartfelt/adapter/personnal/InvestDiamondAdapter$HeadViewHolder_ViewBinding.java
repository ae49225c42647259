/*
 * Looks up each view the head row holder needs by id in the inflated row and stores it in the
 * matching holder field, then clears every one of those fields on unbind. findRequiredViewAsType
 * throws when an id is missing from the row layout or the view found is not of the given class, so
 * the layout must contain all eleven ids with matching view types. The quoted strings only name
 * the field in that error message.
 */
package com.solnovik.heartfelt.adapter.personnal;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class InvestDiamondAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private InvestDiamondAdapter.HeadViewHolder target;

  public InvestDiamondAdapter$HeadViewHolder_ViewBinding(InvestDiamondAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_grid, "field 'recyclerView'", RecyclerView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.rl_dia_layout, "field 'headLayout'", ConstraintLayout.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.cl_edit_dia, "field 'editLayout'", ConstraintLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_diamond_price, "field 'editText'", EditText.class);
    target.equalDiamondPrice = Utils.findRequiredViewAsType(source, R.id.tv_equal_diamond_price, "field 'equalDiamondPrice'", TextView.class);
    target.priceUnit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'priceUnit'", TextView.class);
    target.diamondNum = Utils.findRequiredViewAsType(source, R.id.tv_diamond_num, "field 'diamondNum'", TextView.class);
    target.numText = Utils.findRequiredViewAsType(source, R.id.tv_num_text, "field 'numText'", TextView.class);
    // editGroup is a ConstraintLayout Group, so the adapter can show or hide several views at once
    // through this one field.
    target.editGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'editGroup'", Group.class);
    target.investTip = Utils.findRequiredViewAsType(source, R.id.tv_invest_tip, "field 'investTip'", TextView.class);
    target.diamondName = Utils.findRequiredViewAsType(source, R.id.tv_diamond_name, "field 'diamondName'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied into a local before it is nulled so the holder's fields can still be
    // cleared; a second call finds target null and throws.
    InvestDiamondAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.headLayout = null;
    target.editLayout = null;
    target.editText = null;
    target.equalDiamondPrice = null;
    target.priceUnit = null;
    target.diamondNum = null;
    target.numText = null;
    target.editGroup = null;
    target.investTip = null;
    target.diamondName = null;
  }
}
