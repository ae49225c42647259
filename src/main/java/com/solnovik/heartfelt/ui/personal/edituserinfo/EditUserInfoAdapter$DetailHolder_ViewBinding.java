/*
 * Binds a DetailHolder to its row by ID. Eight text views become holder fields, and eight tap
 * views, held only in this binder, get a debouncing listener that forwards to the holder's
 * onViewClicked. There the view ID picks which option picker to open. unbind reverses this once:
 * it nulls the holder's fields, removes each tap listener and drops the binder's references, and
 * it throws if called again.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class EditUserInfoAdapter$DetailHolder_ViewBinding implements Unbinder {
  private EditUserInfoAdapter.DetailHolder target;

  /**
   * Only the tap views are kept here, because they alone carry listeners; the text views live on
   * the holder.
   */
  private View vocationTapView;

  private View feelTapView;

  private View marriageTapView;

  private View housingTapView;

  private View carTapView;

  private View stayTapView;

  private View liveTapView;

  private View houseCarTapView;

  public EditUserInfoAdapter$DetailHolder_ViewBinding(final EditUserInfoAdapter.DetailHolder target,
      View source) {
    this.target = target;

    View view;
    // The lookups follow the holder's field order. Every ID must exist in the inflated row as a
    // TextView, or binding fails right here.
    target.vocationText = Utils.findRequiredViewAsType(source, R.id.vocation_text, "field 'vocationText'", TextView.class);
    target.feelText = Utils.findRequiredViewAsType(source, R.id.feel_text, "field 'feelText'", TextView.class);
    target.hmarriageText = Utils.findRequiredViewAsType(source, R.id.hmarriage_text, "field 'hmarriageText'", TextView.class);
    target.houseCarText = Utils.findRequiredViewAsType(source, R.id.houseCar_text, "field 'houseCarText'", TextView.class);
    target.housingText = Utils.findRequiredViewAsType(source, R.id.housing_text, "field 'housingText'", TextView.class);
    target.carText = Utils.findRequiredViewAsType(source, R.id.car_text, "field 'carText'", TextView.class);
    target.stayText = Utils.findRequiredViewAsType(source, R.id.stay_text, "field 'stayText'", TextView.class);
    target.liveText = Utils.findRequiredViewAsType(source, R.id.live_text, "field 'liveText'", TextView.class);
    // There is no castView step. The tap view is used only as a click source, so any View subtype
    // is accepted.
    view = Utils.findRequiredView(source, R.id.vocation_tap, "method 'onViewClicked'");
    vocationTapView = view;
    // All eight listeners share one target method. Adding a tap means adding its ID both here and
    // to the switch in onViewClicked; otherwise the click either has no listener or falls to the
    // empty default branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feel_tap, "method 'onViewClicked'");
    feelTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.marriage_tap, "method 'onViewClicked'");
    marriageTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.housing_tap, "method 'onViewClicked'");
    housingTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_tap, "method 'onViewClicked'");
    carTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stay_tap, "method 'onViewClicked'");
    stayTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_tap, "method 'onViewClicked'");
    liveTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.houseCar_tap, "method 'onViewClicked'");
    houseCarTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditUserInfoAdapter.DetailHolder target = this.target;
    // Guards against a second unbind; target becomes null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vocationText = null;
    target.feelText = null;
    target.hmarriageText = null;
    target.houseCarText = null;
    target.housingText = null;
    target.carText = null;
    target.stayText = null;
    target.liveText = null;

    // Removing each listener breaks the link from the view back to the holder through the
    // anonymous listener.
    vocationTapView.setOnClickListener(null);
    vocationTapView = null;
    feelTapView.setOnClickListener(null);
    feelTapView = null;
    marriageTapView.setOnClickListener(null);
    marriageTapView = null;
    housingTapView.setOnClickListener(null);
    housingTapView = null;
    carTapView.setOnClickListener(null);
    carTapView = null;
    stayTapView.setOnClickListener(null);
    stayTapView = null;
    liveTapView.setOnClickListener(null);
    liveTapView = null;
    houseCarTapView.setOnClickListener(null);
    houseCarTapView = null;
  }
}
