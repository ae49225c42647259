/*
 * Binds KtvSearchActivity's views with Butterknife. The constructor finds each required view in
 * source, casts it and stores it in the activity. It also attaches click listeners to three views
 * whose descriptions name onViewClick. The binding keeps those three views so that unbind can
 * detach their listeners and clear every bound field. The activity must call unbind only once, and
 * only after the constructor has finished, because a second call throws.
 */
package com.solnovik.ktv.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldanex.live.lib.widget.ui.GEditText;
import com.solnovik.ktv.R;

public class KtvSearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, and it doubles as the already-unbound
   * marker.
   */
  private KtvSearchActivity target;

  /**
   * Each of the three view fields holds a clicked view so unbind can remove its listener. Their
   * names stay as they are.
   */
  private View view2131296529;

  private View view2131298858;

  private View view2131298769;

  public KtvSearchActivity_ViewBinding(final KtvSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // or has the wrong type, so layout changes show up at bind time.
    target.etSearchTitleKeyword = Utils.findRequiredViewAsType(source, R.id.et_search_title_keyword, "field 'etSearchTitleKeyword'", GEditText.class);
    // The view is found first and cast separately because the same reference is also stored for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.btn_search_title_search, "field 'btnSearchTitleSearch' and method 'onViewClick'");
    target.btnSearchTitleSearch = Utils.castView(view, R.id.btn_search_title_search, "field 'btnSearchTitleSearch'", TextView.class);
    view2131296529 = view;
    // The listener gets both this binding and the target.
    view.setOnClickListener(new KtvSearchViewClickListener(this,target));
    target.tvKtvSearchNone = Utils.findRequiredViewAsType(source, R.id.tv_ktv_search_none, "field 'tvKtvSearchNone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_clear, "field 'tvSearchClear' and method 'onViewClick'");
    target.tvSearchClear = Utils.castView(view, R.id.tv_search_clear, "field 'tvSearchClear'", TextView.class);
    view2131298858 = view;
    view.setOnClickListener(new KtvSearchViewClickListenerSecond(this,target));
    target.rvKtvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_ktv_search_history, "field 'rvKtvSearchHistory'", RecyclerView.class);
    target.rlSearchHistoryContainer = Utils.findRequiredViewAsType(source, R.id.rl_ktv_search_history_container, "field 'rlSearchHistoryContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ktv_searching_hint, "field 'tvKtvSearchingHint' and method 'onViewClick'");
    target.tvKtvSearchingHint = Utils.castView(view, R.id.tv_ktv_searching_hint, "field 'tvKtvSearchingHint'", TextView.class);
    view2131298769 = view;
    view.setOnClickListener(new KtvSearchViewClickListenerThird(this,target));
    target.tv_ktv_search_number = Utils.findRequiredViewAsType(source, R.id.tv_ktv_search_number, "field 'tv_ktv_search_number'", TextView.class);
    target.rvKtvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_ktv_search_result, "field 'rvKtvSearchResult'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KtvSearchActivity target = this.target;
    // Guards against double unbind, and a second call throws instead of failing on the nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the guard holds even if a later step throws.
    this.target = null;

    target.etSearchTitleKeyword = null;
    target.btnSearchTitleSearch = null;
    target.tvKtvSearchNone = null;
    target.tvSearchClear = null;
    target.rvKtvSearchHistory = null;
    target.rlSearchHistoryContainer = null;
    target.tvKtvSearchingHint = null;
    target.tv_ktv_search_number = null;
    target.rvKtvSearchResult = null;

    // Detaching the listeners drops the references they hold to this binding and the activity.
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131298858.setOnClickListener(null);
    view2131298858 = null;
    view2131298769.setOnClickListener(null);
    view2131298769 = null;
  }
}
