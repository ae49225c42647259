/*
 * Butter Knife style binder that looks up the three required views in the layout, casts them to
 * their types and stores them in the activity's fields. unbind clears those fields again so the
 * activity no longer holds the views.
 */
package com.solnovik.heartfelt.ui.personal;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.viewpagerindicator.CirclePageIndicator;

public class NewPhotoBrowerActivity_ViewBinding implements Unbinder {
  private NewPhotoBrowerActivity target;

  public NewPhotoBrowerActivity_ViewBinding(NewPhotoBrowerActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.photo_brower_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewPhotoBrowerActivity target = this.target;
    // A second unbind throws, since target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.back_iv = null;
  }
}
