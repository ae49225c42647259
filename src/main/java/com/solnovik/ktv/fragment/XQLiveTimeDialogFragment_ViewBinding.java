/*
 * Connects XQLiveTimeDialogFragment to its inflated layout: the constructor finds each required
 * view by id, casts it to the field's type, stores it in the fragment and wires the OK button to
 * onViewClicked, and unbind reverses this once.
 */
package com.solnovik.ktv.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldanex.live.lib.widget.ui.GButton;
import com.solnovik.heartfelt.R;

public class XQLiveTimeDialogFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private XQLiveTimeDialogFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after the fragment's field has
   * been nulled.
   */
  private View okButtonView;

  public XQLiveTimeDialogFragment_ViewBinding(final XQLiveTimeDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.tvTwoConnect = Utils.findRequiredViewAsType(source, R.id.tv_two_connect, "field 'tvTwoConnect'", TextView.class);
    target.tvThreeConnect = Utils.findRequiredViewAsType(source, R.id.tv_three_connect, "field 'tvThreeConnect'", TextView.class);
    // A missing view, or a view of another type, makes these lookups throw with the field named in
    // the message.
    view = Utils.findRequiredView(source, R.id.li_button_ok, "field 'li_button_ok' and method 'onViewClicked'");
    target.li_button_ok = Utils.castView(view, R.id.li_button_ok, "field 'li_button_ok'", GButton.class);
    okButtonView = view;
    // The debouncing listener drops further clicks until the main thread has processed a post, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loading_pb = Utils.findRequiredViewAsType(source, R.id.loading_pb, "field 'loading_pb'", ProgressBar.class);
    target.tvFemaleToday = Utils.findRequiredViewAsType(source, R.id.tv_female_today, "field 'tvFemaleToday'", TextView.class);
    target.tvFemaleWeekday = Utils.findRequiredViewAsType(source, R.id.tv_female_weekday, "field 'tvFemaleWeekday'", TextView.class);
    target.llFemaleView = Utils.findRequiredViewAsType(source, R.id.ll_female_view, "field 'llFemaleView'", LinearLayout.class);
    target.llAnchorView = Utils.findRequiredViewAsType(source, R.id.ll_anchor_view, "field 'llAnchorView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    XQLiveTimeDialogFragment target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_message = null;
    target.tvTwoConnect = null;
    target.tvThreeConnect = null;
    target.li_button_ok = null;
    target.loading_pb = null;
    target.tvFemaleToday = null;
    target.tvFemaleWeekday = null;
    target.llFemaleView = null;
    target.llAnchorView = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
