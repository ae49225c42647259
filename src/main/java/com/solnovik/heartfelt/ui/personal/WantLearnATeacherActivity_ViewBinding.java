/*
 * Butter Knife-style binder for WantLearnATeacherActivity. It looks up the activity's views in the
 * source view and assigns them to its fields. It attaches a debounced listener to each of the
 * three clickable views, all routed to onViewClicked. unbind reverses this exactly once.
 */
package com.solnovik.heartfelt.ui.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class WantLearnATeacherActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this null marks a second unbind call as an error.
   */
  private WantLearnATeacherActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners.
   */
  private View clearView;

  private View searchView;

  private View privacyView;

  public WantLearnATeacherActivity_ViewBinding(final WantLearnATeacherActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired helpers fail at once if the layout lacks an id, instead of leaving the
    // field null.
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.sb, "field 'searchBar'", EditText.class);
    // The view is fetched untyped first because it is needed both as the typed field and as the
    // listener host.
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    clearView = view;
    view.setOnClickListener(new ClearClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new SearchClickListener(this, target));
    target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'searchRecycler'", RecyclerView.class);
    target.cbChoice = Utils.findRequiredViewAsType(source, R.id.cb_choice, "field 'cbChoice'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_privice, "field 'tvPrivice' and method 'onViewClicked'");
    target.tvPrivice = Utils.castView(view, R.id.tv_privice, "field 'tvPrivice'", TextView.class);
    privacyView = view;
    // Each listener gets the binding and the target. The activity tells the three apart by the
    // view passed to onViewClicked.
    view.setOnClickListener(new PrivacyClickListener(this, target));
  }

  @Override
  public void unbind() {
    WantLearnATeacherActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBar = null;
    target.tvClear = null;
    target.ivSearch = null;
    target.searchRecycler = null;
    target.cbChoice = null;
    target.tvPrivice = null;

    // Detaching the listeners drops their references to the activity after the screen is torn
    // down.
    clearView.setOnClickListener(null);
    clearView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
