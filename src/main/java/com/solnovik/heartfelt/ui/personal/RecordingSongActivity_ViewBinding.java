/*
 * Looks up the activity's title button, title text, navigation bar, tab strip and pager in a
 * source view and assigns them to its fields. The title button and title text also get click
 * listeners, and their views are kept so unbind can detach those listeners later. findRequiredView
 * and the cast helpers throw when a view is missing or of the wrong type, and the description
 * strings name the field and onViewClicked in that error.
 */
package com.solnovik.heartfelt.ui.personal;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.solnovik.heartfelt.R;

public class RecordingSongActivity_ViewBinding implements Unbinder {
  private RecordingSongActivity target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View titleButtonLeftView;

  private View titleTextView;

  public RecordingSongActivity_ViewBinding(final RecordingSongActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_btn_left, "field 'titleButtonLeft' and method 'onViewClicked'");
    target.titleButtonLeft = Utils.castView(view, R.id.title_btn_left, "field 'titleButtonLeft'", ImageButton.class);
    titleButtonLeftView = view;
    view.setOnClickListener(new RecordingSongClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.navigatebar_title, "field 'titleText' and method 'onViewClicked'");
    target.titleText = Utils.castView(view, R.id.navigatebar_title, "field 'titleText'", TextView.class);
    titleTextView = view;
    view.setOnClickListener(new RecordingSongClickListenerAlt(this, target));
    target.navigatebar = Utils.findRequiredViewAsType(source, R.id.navigatebar, "field 'navigatebar'", RelativeLayout.class);
    target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RecordingSongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call throw before fields are touched.
    this.target = null;

    target.titleButtonLeft = null;
    target.titleText = null;
    target.navigatebar = null;
    target.stlTab = null;
    target.viewPager = null;

    // Detaching listeners drops their reference to the activity and this binding.
    titleButtonLeftView.setOnClickListener(null);
    titleButtonLeftView = null;
    titleTextView.setOnClickListener(null);
    titleTextView = null;
  }
}
