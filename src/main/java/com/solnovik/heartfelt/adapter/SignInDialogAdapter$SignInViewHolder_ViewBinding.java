/*
 * Wires a SignInViewHolder: it looks up the item layout, day label, image, finish label and
 * animation view, and puts a click listener on the item layout. The clicked view is kept so that
 * unbind can remove that listener as well as clear the fields.
 */
package com.solnovik.heartfelt.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.opensource.svgaplayer.SVGAImageView;

public class SignInDialogAdapter$SignInViewHolder_ViewBinding implements Unbinder {
  private SignInDialogAdapter.SignInViewHolder target;

  private View itemClickView;

  public SignInDialogAdapter$SignInViewHolder_ViewBinding(SignInDialogAdapter.SignInViewHolder target, View source) {
    this.target = target;

    View itemClickView;
    // The item layout is fetched once as a plain View and then cast, so the same reference serves
    // both the field and the click listener.
    itemClickView = Utils.findRequiredView(source, R.id.item_Layout, "field 'itemLayout' and method 'onViewClicked'");
    target.itemLayout = Utils.castView(itemClickView, R.id.item_Layout, "field 'itemLayout'", ConstraintLayout.class);
    this.itemClickView = itemClickView;
    // The listener is built from this binding and the target holder.
    itemClickView.setOnClickListener(new SignInViewClickListener(this, target));
    target.dayText = Utils.findRequiredViewAsType(source, R.id.day_text, "field 'dayText'", TextView.class);
    target.redPacketImg = Utils.findRequiredViewAsType(source, R.id.redPacket_img, "field 'redPacketImg'", ImageView.class);
    target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", TextView.class);
    target.svgaImg = Utils.findRequiredViewAsType(source, R.id.svga_img, "field 'svgaImg'", SVGAImageView.class);
  }

  @Override
  public void unbind() {
    SignInDialogAdapter.SignInViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout = null;
    target.dayText = null;
    target.redPacketImg = null;
    target.finish = null;
    target.svgaImg = null;

    // Removing the listener drops the view's reference to the listener object, which was built
    // with the target.
    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
