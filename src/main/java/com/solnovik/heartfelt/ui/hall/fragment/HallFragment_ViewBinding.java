/*
 * Connects HallFragment's fields to views found in the inflated layout and sets click listeners on
 * four views, each forwarding to onViewClicked. The constructor runs once per binding, and unbind
 * clears the fields and listeners; calling unbind a second time throws IllegalStateException.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.widget.AddressSelectView;
import com.solnovik.ktv.widget.TrackView;

public class HallFragment_ViewBinding implements Unbinder {
  private HallFragment target;

  /**
   * The four clickable views are kept so unbind can remove their listeners.
   */
  private View viewTopRight;

  private View viewYouthModel;

  private View viewAddressSel;

  private View viewSearch;

  public HallFragment_ViewBinding(final HallFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // One lookup serves as both the field and the click target; castView checks the view's type.
    view = Utils.findRequiredView(source, R.id.tv_top_right, "field 'mBtnTopRight' and method 'onViewClicked'");
    target.mBtnTopRight = Utils.castView(view, R.id.tv_top_right, "field 'mBtnTopRight'", TextView.class);
    viewTopRight = view;
    view.setOnClickListener(new HallViewClickListener(this, target));
    target.trackView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'trackView'", TrackView.class);
    view = Utils.findRequiredView(source, R.id.youth_model, "field 'youth_model' and method 'onViewClicked'");
    target.youth_model = Utils.castView(view, R.id.youth_model, "field 'youth_model'", ImageView.class);
    viewYouthModel = view;
    view.setOnClickListener(new HallViewClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.address_sel_view, "field 'address_sel_view' and method 'onViewClicked'");
    target.address_sel_view = Utils.castView(view, R.id.address_sel_view, "field 'address_sel_view'", AddressSelectView.class);
    viewAddressSel = view;
    view.setOnClickListener(new HallViewClickListener3(this, target));
    // The search view only gets a listener and has no field.
    view = Utils.findRequiredView(source, R.id.search_view, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new HallViewClickListener4(this, target));
  }

  @Override
  public void unbind() {
    HallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails at the check above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mBtnTopRight = null;
    target.trackView = null;
    target.youth_model = null;
    target.address_sel_view = null;

    // Removing the listeners stops the views from holding this binding and the fragment.
    viewTopRight.setOnClickListener(null);
    viewTopRight = null;
    viewYouthModel.setOnClickListener(null);
    viewYouthModel = null;
    viewAddressSel.setOnClickListener(null);
    viewAddressSel = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
