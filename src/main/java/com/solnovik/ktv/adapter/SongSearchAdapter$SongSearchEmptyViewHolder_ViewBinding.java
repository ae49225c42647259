/*
 * Binds the no-results row of the song search list. The constructor finds the description and
 * report TextViews in the row, stores them in the holder and attaches a click listener to the
 * report view. The required-view lookups throw, naming the field, when a view is missing or has
 * the wrong type. unbind undoes the binding once and throws if it is called again.
 */
package com.solnovik.ktv.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.solnovik.ktv.R;

public class SongSearchAdapter$SongSearchEmptyViewHolder_ViewBinding implements Unbinder {
  private SongSearchAdapter.SongSearchEmptyViewHolder target;

  /**
   * Kept so that unbind can still detach the click listener after the holder's fields are cleared.
   */
  private View reportProblemView;

  public SongSearchAdapter$SongSearchEmptyViewHolder_ViewBinding(SongSearchAdapter.SongSearchEmptyViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvSorryDescribe = Utils.findRequiredViewAsType(source, R.id.tv_sorry_describe, "field 'tvSorryDescribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_report_problem, "field 'tvReportProblem' and method 'onViewClicked'");
    target.tvReportProblem = Utils.castView(view, R.id.tv_report_problem, "field 'tvReportProblem'", TextView.class);
    reportProblemView = view;
    view.setOnClickListener(new SongSearchEmptyClickListener(this, target));
  }

  @Override
  public void unbind() {
    SongSearchAdapter.SongSearchEmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSorryDescribe = null;
    target.tvReportProblem = null;

    reportProblemView.setOnClickListener(null);
    reportProblemView = null;
  }
}
