/*
 * Performs the ButterKnife binding for NewUserGuideFristView. It looks up each annotated view
 * under the source root, stores it in the target's field, and attaches click listeners to the
 * enter and close views that forward to the target. unbind reverses all of this once, and the
 * target field doubles as the flag that says whether the binding is still active.
 */
package com.solnovik.ktv.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

/**
 * Binds NewUserGuideFristView's fields; the enter and close buttons each get a debounced listener
 * that forwards to onViewClicked.
 */
public class NewUserGuideFristView_ViewBinding implements Unbinder {
  private NewUserGuideFristView target;

  private View enterView;
  private View closeView;

  public NewUserGuideFristView_ViewBinding(NewUserGuideFristView target) {
    // The target view is also the root under which the views are searched.
    this(target, target);
  }

  public NewUserGuideFristView_ViewBinding(NewUserGuideFristView target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the id is missing or the view has another type, and
    // names the field in the message.
    target.iv_guide_cover = Utils.findRequiredViewAsType(source, R.id.iv_guide_cover, "field 'iv_guide_cover'", ImageView.class);
    target.iv_guide_head = Utils.findRequiredViewAsType(source, R.id.iv_guide_head, "field 'iv_guide_head'", ImageView.class);
    target.tv_guide_name = Utils.findRequiredViewAsType(source, R.id.tv_guide_name, "field 'tv_guide_name'", TextView.class);
    target.tv_guide_info = Utils.findRequiredViewAsType(source, R.id.tv_guide_info, "field 'tv_guide_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_guide_enter, "field 'tv_guide_enter' and method 'onViewClicked'");
    target.tv_guide_enter = Utils.castView(view, R.id.tv_guide_enter, "field 'tv_guide_enter'", TextView.class);
    // Kept so unbind can remove the listener even after the target's field has been cleared.
    enterView = view;
    view.setOnClickListener(new NewUserGuideFristViewBindingClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_guide_close, "field 'iv_guide_close' and method 'onViewClicked'");
    target.iv_guide_close = Utils.castView(view, R.id.iv_guide_close, "field 'iv_guide_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new NewUserGuideFristViewClickListener(this, target));
  }

  @Override
  public void unbind() {
    NewUserGuideFristView target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_guide_cover = null;
    target.iv_guide_head = null;
    target.tv_guide_name = null;
    target.tv_guide_info = null;
    target.tv_guide_enter = null;
    target.iv_guide_close = null;

    // Removing the listeners stops the views from holding a reference to the target through them.
    enterView.setOnClickListener(null);
    enterView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
