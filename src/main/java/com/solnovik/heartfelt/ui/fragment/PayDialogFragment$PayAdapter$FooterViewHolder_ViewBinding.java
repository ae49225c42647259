/*
 * Connects the footer row's two payment buttons to FooterViewHolder. Each view is looked up in the
 * inflated row, cast into the holder's field and given a click listener that calls the holder's
 * onViewClicked. unbind reverses all of it and may run only once, because it throws when target is
 * already null.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.widget.DrawableTextView;

public class PayDialogFragment$PayAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private PayDialogFragment.PayAdapter.FooterViewHolder target;

  /**
   * Kept apart from target.wxPay so unbind can still reach the view and detach its listener after
   * the field has been nulled.
   */
  private View wxPayView;

  private View aliPayView;

  public PayDialogFragment$PayAdapter$FooterViewHolder_ViewBinding(
      final PayDialogFragment.PayAdapter.FooterViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wxPay, "field 'wxPay' and method 'onViewClicked'");
    target.wxPay = Utils.castView(view, R.id.wxPay, "field 'wxPay'", DrawableTextView.class);
    wxPayView = view;
    // Both buttons feed one handler, which tells them apart by view id; the debouncing listener
    // drops taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliPay, "field 'aliPay' and method 'onViewClicked'");
    target.aliPay = Utils.castView(view, R.id.aliPay, "field 'aliPay'", DrawableTextView.class);
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PayDialogFragment.PayAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wxPay = null;
    target.aliPay = null;

    wxPayView.setOnClickListener(null);
    wxPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
  }
}
