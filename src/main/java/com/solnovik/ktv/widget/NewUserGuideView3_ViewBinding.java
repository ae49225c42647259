/*
 * Supplies the ButterKnife binding for NewUserGuideView3. The constructor finds each of the five
 * annotated child views in source by id and stores them in the target's fields. unbind clears
 * those fields and can run only once.
 */
package com.solnovik.ktv.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class NewUserGuideView3_ViewBinding implements Unbinder {
  private NewUserGuideView3 target;

  public NewUserGuideView3_ViewBinding(NewUserGuideView3 target, View source) {
    this.target = target;

    // Throws, using the quoted field description, if the id is missing from source or the view has
    // another type.
    target.red_bag_rl = Utils.findRequiredViewAsType(source, R.id.red_bag_rl, "field 'red_bag_rl'", RelativeLayout.class);
    target.open_tv = Utils.findRequiredViewAsType(source, R.id.open_tv, "field 'open_tv'", TextView.class);
    target.result_rl = Utils.findRequiredViewAsType(source, R.id.result_rl, "field 'result_rl'", RelativeLayout.class);
    target.close_tv = Utils.findRequiredViewAsType(source, R.id.close_tv, "field 'close_tv'", TextView.class);
    target.iv_free_close = Utils.findRequiredViewAsType(source, R.id.iv_free_close, "field 'iv_free_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewUserGuideView3 target = this.target;
    // The first unbind nulls target, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.red_bag_rl = null;
    target.open_tv = null;
    target.result_rl = null;
    target.close_tv = null;
    target.iv_free_close = null;
  }
}
