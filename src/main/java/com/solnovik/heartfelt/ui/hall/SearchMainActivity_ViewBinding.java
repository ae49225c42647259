/*
 * Binds SearchMainActivity's three views and sends clicks on the cancel and clear views to its
 * onClick; unbind reverses this. The clicked views are kept so that unbind can detach their
 * listeners.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class SearchMainActivity_ViewBinding implements Unbinder {
  private SearchMainActivity target;

  private View viewTvCancel;

  private View viewTvClear;

  public SearchMainActivity_ViewBinding(final SearchMainActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from the layout, so a layout without
    // these ids fails at bind time.
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.et_search_bar, "field 'searchBar'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a rapid double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    viewTvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SearchMainActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBar = null;
    target.tvCancel = null;
    target.tvClear = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvClear.setOnClickListener(null);
    viewTvClear = null;
  }
}
