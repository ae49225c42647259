/*
 * ButterKnife binding for ExcBoxView. The constructor finds each required child in source by id
 * and type and assigns it to the target's package-private field, failing if one is missing, and
 * unbind clears those fields again.
 */
package com.solnovik.ktv.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.solnovik.ktv.R;

public class ExcBoxView_ViewBinding implements Unbinder {
  private ExcBoxView target;

  public ExcBoxView_ViewBinding(ExcBoxView target, View source) {
    this.target = target;

    target.svga_box = Utils.findRequiredViewAsType(source, R.id.svga_box, "field 'svga_box'", SVGAImageView.class);
    target.exc_time_box = Utils.findRequiredViewAsType(source, R.id.exc_time_box, "field 'exc_time_box'", TextView.class);
    target.relative_layout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relative_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExcBoxView target = this.target;
    // Because the first unbind nulls target, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svga_box = null;
    target.exc_time_box = null;
    target.relative_layout = null;
  }
}
