/*
 * Binds the five views of a preset price tile into PayViewHolder and makes the whole tile
 * clickable through onViewClicked. Only itemLayout gets a listener, so only that view is also held
 * in itemLayoutView for unbind to detach. unbind clears all five fields and throws if it is run
 * twice.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class PayDialogFragment$PayAdapter$PayViewHolder_ViewBinding implements Unbinder {
  private PayDialogFragment.PayAdapter.PayViewHolder target;

  private View itemLayoutView;

  public PayDialogFragment$PayAdapter$PayViewHolder_ViewBinding(
      final PayDialogFragment.PayAdapter.PayViewHolder target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // itemLayout is fetched as a plain View first so the same reference can carry the click
    // listener before it is cast to ConstraintLayout for the field.
    view = Utils.findRequiredView(source, R.id.itemLayout, "field 'itemLayout' and method 'onViewClicked'");
    target.itemLayout = Utils.castView(view, R.id.itemLayout, "field 'itemLayout'", ConstraintLayout.class);
    itemLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.unitText = Utils.findRequiredViewAsType(source, R.id.unitText, "field 'unitText'", TextView.class);
    target.price_tag = Utils.findRequiredViewAsType(source, R.id.price_tag, "field 'price_tag'", TextView.class);
  }

  @Override
  public void unbind() {
    PayDialogFragment.PayAdapter.PayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.price = null;
    target.itemLayout = null;
    target.unitText = null;
    target.price_tag = null;

    // Detaching the listener breaks the link from the view back to target, which the anonymous
    // listener captures.
    itemLayoutView.setOnClickListener(null);
    itemLayoutView = null;
  }
}
