/*
 * Binds ExclusiveRoomEnterDialog's close and start views to onViewClicked and unbinds them. The
 * close view gets an anonymous debounced listener; the start view gets a StartClickListener
 * holding this binding and the target. Both forward the clicked view. unbind clears target first,
 * so a second call throws, then detaches both listeners and drops the views.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.rong.imkit.R;

public class ExclusiveRoomEnterDialog_ViewBinding implements Unbinder {
  private ExclusiveRoomEnterDialog target;

  private View closeView;

  private View startView;

  public ExclusiveRoomEnterDialog_ViewBinding(ExclusiveRoomEnterDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131296552, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.start, "method 'onViewClicked'");
    startView = view;
    view.setOnClickListener(new StartClickListener(this, target));
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    startView.setOnClickListener(null);
    startView = null;
  }
}
