/*
 * Connects a CitysHolder to its row. Six text views and four clear icons are found by ID and
 * stored on the holder. Nine views get a debouncing click listener that forwards to the holder's
 * onViewClicked: the four clear icons plus five tap rows. onViewClicked then chooses a picker or a
 * clear action by view ID. The clicked views are also kept in this binder, so unbind can detach
 * each listener and drop every reference; unbind works only once.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class EditUserInfoAdapter$CitysHolder_ViewBinding implements Unbinder {
  private EditUserInfoAdapter.CitysHolder target;

  /**
   * The four clear-icon references repeat what the holder's clear_* fields hold. Keeping them here
   * lets unbind still reach the views to remove listeners after those fields are nulled.
   */
  private View clearVisitedView;

  private View clearLikeView;

  private View clearResidenceView;

  private View clearTouristView;

  /**
   * Tap rows have no holder field, so these are the only references to them.
   */
  private View locationTapView;

  private View visitedTapView;

  private View likeTapView;

  private View residenceTapView;

  private View touristTapView;

  public EditUserInfoAdapter$CitysHolder_ViewBinding(final EditUserInfoAdapter.CitysHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the row lacks the ID or the view is not a TextView. A
    // layout change therefore shows up here rather than as a null inside bindData.
    target.current_position_text = Utils.findRequiredViewAsType(source, R.id.current_position_text, "field 'current_position_text'", TextView.class);
    target.home_text = Utils.findRequiredViewAsType(source, R.id.home_text, "field 'home_text'", TextView.class);
    target.cities_visited_text = Utils.findRequiredViewAsType(source, R.id.cities_visited_text, "field 'cities_visited_text'", TextView.class);
    target.like_city_text = Utils.findRequiredViewAsType(source, R.id.like_city_text, "field 'like_city_text'", TextView.class);
    target.residence_city_text = Utils.findRequiredViewAsType(source, R.id.residence_city_text, "field 'residence_city_text'", TextView.class);
    target.tourist_city_text = Utils.findRequiredViewAsType(source, R.id.tourist_city_text, "field 'tourist_city_text'", TextView.class);
    // A clear icon is both a holder field and a click source, so one lookup feeds castView and the
    // listener alike.
    view = Utils.findRequiredView(source, R.id.clear_visited, "field 'clear_visited' and method 'onViewClicked'");
    target.clear_visited = Utils.castView(view, R.id.clear_visited, "field 'clear_visited'", ImageView.class);
    clearVisitedView = view;
    // Clicking a clear icon runs the matching clear branch of onViewClicked. That branch empties
    // the city list and hides the icon again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_like, "field 'clear_like' and method 'onViewClicked'");
    target.clear_like = Utils.castView(view, R.id.clear_like, "field 'clear_like'", ImageView.class);
    clearLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_residence, "field 'clear_residence' and method 'onViewClicked'");
    target.clear_residence = Utils.castView(view, R.id.clear_residence, "field 'clear_residence'", ImageView.class);
    clearResidenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_tourist, "field 'clear_tourist' and method 'onViewClicked'");
    target.clear_tourist = Utils.castView(view, R.id.clear_tourist, "field 'clear_tourist'", ImageView.class);
    clearTouristView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The five tap rows only open pickers. Their description names just the method, since nothing
    // is stored on the holder for them.
    view = Utils.findRequiredView(source, R.id.location_tap, "method 'onViewClicked'");
    locationTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.visited_tap, "method 'onViewClicked'");
    visitedTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_tap, "method 'onViewClicked'");
    likeTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.residence_tap, "method 'onViewClicked'");
    residenceTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tourist_tap, "method 'onViewClicked'");
    touristTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditUserInfoAdapter.CitysHolder target = this.target;
    // A repeat unbind throws; target is nulled right after, which arms this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.current_position_text = null;
    target.home_text = null;
    target.cities_visited_text = null;
    target.like_city_text = null;
    target.residence_city_text = null;
    target.tourist_city_text = null;
    // Holder references are cleared first. The binder's own copies below are still needed to reach
    // each view's listener.
    target.clear_visited = null;
    target.clear_like = null;
    target.clear_residence = null;
    target.clear_tourist = null;

    // Detaching the listeners drops the anonymous classes that capture the holder; after that, the
    // binder's references go.
    clearVisitedView.setOnClickListener(null);
    clearVisitedView = null;
    clearLikeView.setOnClickListener(null);
    clearLikeView = null;
    clearResidenceView.setOnClickListener(null);
    clearResidenceView = null;
    clearTouristView.setOnClickListener(null);
    clearTouristView = null;
    locationTapView.setOnClickListener(null);
    locationTapView = null;
    visitedTapView.setOnClickListener(null);
    visitedTapView = null;
    likeTapView.setOnClickListener(null);
    likeTapView = null;
    residenceTapView.setOnClickListener(null);
    residenceTapView = null;
    touristTapView.setOnClickListener(null);
    touristTapView = null;
  }
}
