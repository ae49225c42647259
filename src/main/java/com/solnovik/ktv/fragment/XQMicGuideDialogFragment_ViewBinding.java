/*
 * Binds XQMicGuideDialogFragment's close icon, title, message and submit views from its layout,
 * and sends taps on the close icon and the submit view to onViewClicked; unbind releases both
 * once.
 */
package com.solnovik.ktv.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class XQMicGuideDialogFragment_ViewBinding implements Unbinder {
  private XQMicGuideDialogFragment target;

  /**
   * Kept so unbind can detach the close icon's listener after the fragment's fields are cleared.
   */
  private View closeView;

  private View submitView;

  public XQMicGuideDialogFragment_ViewBinding(final XQMicGuideDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'close_iv' and method 'onViewClicked'");
    target.close_iv = Utils.castView(view, R.id.close_iv, "field 'close_iv'", ImageView.class);
    closeView = view;
    // The debouncing listener drops further clicks until the main thread processes a post, so a
    // rapid double tap yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.message_tv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'message_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    XQMicGuideDialogFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close_iv = null;
    target.title_tv = null;
    target.message_tv = null;
    target.submitTv = null;

    // Removing the listeners stops clicks from reaching a fragment whose view fields are now null.
    closeView.setOnClickListener(null);
    closeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
