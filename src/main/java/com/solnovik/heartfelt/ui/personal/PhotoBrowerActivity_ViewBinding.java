/*
 * Assigns the activity's pager and indicator fields from a source view; findRequiredViewAsType
 * throws when a view is absent or has the wrong type, and unbind nulls both fields.
 */
package com.solnovik.heartfelt.ui.personal;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.viewpagerindicator.CirclePageIndicator;

public class PhotoBrowerActivity_ViewBinding implements Unbinder {
  private PhotoBrowerActivity target;

  public PhotoBrowerActivity_ViewBinding(PhotoBrowerActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_noscroll, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.cpi_imgs, "field 'mIndicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    PhotoBrowerActivity target = this.target;
    // unbind works once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
  }
}
