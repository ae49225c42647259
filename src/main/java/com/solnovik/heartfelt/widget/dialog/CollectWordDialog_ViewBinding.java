/*
 * Wires CollectWordDialog's three share views to its onClick and undoes that on unbind. The
 * constructor looks up each view by id in source and gives it a debounced listener that forwards
 * the clicked view. unbind clears target first, then detaches each listener and drops each view,
 * so a second call finds target null and throws.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CollectWordDialog_ViewBinding implements Unbinder {
  private CollectWordDialog target;

  private View qqView;

  private View wechatView;

  private View friendView;

  public CollectWordDialog_ViewBinding(CollectWordDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source; the string names the bound method for
    // that error.
    view = Utils.findRequiredView(source, 2131298872, "method 'onClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131298873, "method 'onClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131298870, "method 'onClick'");
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    qqView.setOnClickListener(null);
    qqView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    friendView.setOnClickListener(null);
    friendView = null;
  }
}
