/*
 * Binds the four views of one price cell in the diamond grid to the grid holder's fields by id,
 * and clears them on unbind. A missing id or a view of another class makes the lookup throw, and
 * the quoted field name appears in the message.
 */
package com.solnovik.heartfelt.adapter.personnal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class InvestDiamondGridAdapter$InvestDiamondGridViewHolder_ViewBinding implements Unbinder {
  private InvestDiamondGridAdapter.InvestDiamondGridViewHolder target;

  public InvestDiamondGridAdapter$InvestDiamondGridViewHolder_ViewBinding(
      InvestDiamondGridAdapter.InvestDiamondGridViewHolder target, View source) {
    this.target = target;

    target.diamondText = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'diamondText'", TextView.class);
    target.diamondPrice = Utils.findRequiredViewAsType(source, R.id.tv_diamond_price, "field 'diamondPrice'", TextView.class);
    target.price_tag = Utils.findRequiredViewAsType(source, R.id.tv_diamond_price_tag, "field 'price_tag'", TextView.class);
    // diamondLayout is the cell's container; the grid holder resizes it and attaches the click
    // listener to it, so it must be a LinearLayout.
    target.diamondLayout = Utils.findRequiredViewAsType(source, R.id.ll_diamond_layout, "field 'diamondLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InvestDiamondGridAdapter.InvestDiamondGridViewHolder target = this.target;
    // Throws on a second unbind, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diamondText = null;
    target.diamondPrice = null;
    target.price_tag = null;
    target.diamondLayout = null;
  }
}
