/*
 * Binds XQMicDialogFragment's title, message and both buttons from the inflated layout, and routes
 * clicks on cancel and confirm to the same onViewClicked, which tells them apart by view id;
 * unbind undoes this.
 */
package com.solnovik.ktv.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldanex.live.lib.widget.ui.GButton;
import com.solnovik.heartfelt.R;

public class XQMicDialogFragment_ViewBinding implements Unbinder {
  private XQMicDialogFragment target;

  /**
   * Both button views are kept so unbind can detach their listeners after the fragment's fields
   * are nulled.
   */
  private View cancelView;

  private View confirmView;

  public XQMicDialogFragment_ViewBinding(final XQMicDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", GButton.class);
    cancelView = view;
    // Debouncing drops extra clicks until the main thread processes a post, so rapid repeated taps
    // lead to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", GButton.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    XQMicDialogFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.tv_message = null;
    target.cancel = null;
    target.confirm = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
