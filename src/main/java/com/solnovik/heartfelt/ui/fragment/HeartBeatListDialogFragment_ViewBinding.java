/*
 * Fills HeartBeatListDialogFragment's four @BindView fields from its inflated layout. Clicks on
 * the header avatar and nickname go through FragmentHeaderImgClickListener to the fragment's
 * onViewClicked. The two clickable views are kept so unbind can remove their listeners, and unbind
 * nulls target first, so a second call throws IllegalStateException.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HeartBeatListDialogFragment_ViewBinding implements Unbinder {
  private HeartBeatListDialogFragment target;

  private View viewHeaderImg;

  private View viewHeaderNickName;

  @UiThread
  public HeartBeatListDialogFragment_ViewBinding(final HeartBeatListDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131298110, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, 2131297070, "field 'headerImg' and method 'onViewClicked'");
    target.headerImg = Utils.castView(view, 2131297070, "field 'headerImg'", AppCompatImageView.class);
    viewHeaderImg = view;
    // The avatar and the nickname each get their own listener instance, and both forward to the
    // same fragment method.
    view.setOnClickListener(new FragmentHeaderImgClickListener(this, target));
    view = Utils.findRequiredView(source, 2131297072, "field 'headerNickName' and method 'onViewClicked'");
    target.headerNickName = Utils.castView(view, 2131297072, "field 'headerNickName'", TextView.class);
    viewHeaderNickName = view;
    view.setOnClickListener(new FragmentHeaderImgClickListener(this, target));
    // firstHeartCount is display-only, so it is only looked up and cast.
    target.firstHeartCount = Utils.findRequiredViewAsType(source, 2131296893, "field 'firstHeartCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartBeatListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.headerImg = null;
    target.headerNickName = null;
    target.firstHeartCount = null;

    // Removing the listeners drops the views' references to listeners built from this binding and
    // the fragment.
    viewHeaderImg.setOnClickListener(null);
    viewHeaderImg = null;
    viewHeaderNickName.setOnClickListener(null);
    viewHeaderNickName = null;
  }
}
