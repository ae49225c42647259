/*
 * Connects RecommendFragment to its views. The constructor finds the tab strip, pager, youth-mode
 * button and address selector by id in the given root view, casts each one and assigns it to the
 * fragment. It then gives the two clickable views listeners that forward to onViewClicked. unbind
 * reverses this by clearing the fragment's fields and detaching both listeners, and it may be
 * called only once.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.widget.AddressSelectView;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131299089;

  private View view2131296371;

  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    View view;
    // A required view that is missing from the layout, or is of the wrong type, fails here instead
    // of leaving the field null.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.youth_model, "field 'youth_model' and method 'onViewClicked'");
    target.youth_model = Utils.castView(view, R.id.youth_model, "field 'youth_model'", ImageView.class);
    view2131299089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_sel_view, "field 'address_sel_view' and method 'onViewClicked'");
    target.address_sel_view = Utils.castView(view, R.id.address_sel_view, "field 'address_sel_view'", AddressSelectView.class);
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.youth_model = null;
    target.address_sel_view = null;

    view2131299089.setOnClickListener(null);
    view2131299089 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}
