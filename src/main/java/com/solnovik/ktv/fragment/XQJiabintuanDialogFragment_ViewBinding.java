/*
 * Finds the guest-group dialog's title, tab strip and pager by id, failing when any is missing or
 * of the wrong type, and clears the three fields again on unbind.
 */
package com.solnovik.ktv.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import io.rong.imlib.R;

public class XQJiabintuanDialogFragment_ViewBinding implements Unbinder {
  private XQJiabintuanDialogFragment target;

  public XQJiabintuanDialogFragment_ViewBinding(XQJiabintuanDialogFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    XQJiabintuanDialogFragment target = this.target;
    // Throws on a second unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
