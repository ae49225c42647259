/*
 * Looks up the dialog fragment's views in its inflated layout by id, stores them in the fragment's
 * fields and routes clicks on the back view to onViewClicked through a debouncing listener; unbind
 * reverses all of it.
 */
package com.solnovik.heartfelt.ui.common;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.rong.imlib.R;

public class WebDialogFragment_ViewBinding implements Unbinder {
  private WebDialogFragment target;

  private View backView;

  public WebDialogFragment_ViewBinding(final WebDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.webView = Utils.findRequiredViewAsType(source, 2131299052, "field 'webView'", CustomWebView.class);
    target.progressBar = Utils.findRequiredView(source, 2131298218, "field 'progressBar'");
    view = Utils.findRequiredView(source, 2131296418, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, 2131296418, "field 'back'", AppCompatImageView.class);
    // The back view is kept so unbind can remove its click listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, 2131298610, "field 'titleLayout'", FrameLayout.class);
    target.clRootView = Utils.findRequiredViewAsType(source, 2131296636, "field 'clRootView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    WebDialogFragment target = this.target;
    // Only one unbind is allowed: target is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.back = null;
    target.titleText = null;
    target.titleLayout = null;
    target.clRootView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
