/*
 * Wires an AuthHolder to the views of its item layout using ButterKnife. The constructor looks
 * each view up by resource ID in source and stores four of them in the holder's fields. It also
 * attaches a debounced click listener to six views, and each listener forwards to the holder's
 * single onViewClicked. unbind undoes this once, clearing the holder's fields and detaching every
 * listener; the six private view fields exist so unbind can reach the clicked views again.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainHistoryOpusAdapter$AuthHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and then treats null as its
   * "already unbound" marker.
   */
  private MainHistoryOpusAdapter.AuthHolder target;

  private View noAuthView;

  private View noAuthVedioView;

  private View authSuccessView;

  private View authVedioSuccessView;

  private View verifyNowView;

  private View verifyVideoNowView;

  /**
   * Each findRequiredView, findRequiredViewAsType or castView call throws if the ID is missing
   * from source or the view has another type. A layout lacking any of these IDs therefore fails
   * here, when the holder is created, and not later on a click.
   */
  public MainHistoryOpusAdapter$AuthHolder_ViewBinding(final MainHistoryOpusAdapter.AuthHolder target,
      View source) {
    this.target = target;

    View view;
    target.authSuccess = Utils.findRequiredViewAsType(source, 2131296411, "field 'authSuccess'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, 2131297661, "field 'noAuth' and method 'onViewClicked'");
    target.noAuth = Utils.castView(view, 2131297661, "field 'noAuth'", TextView.class);
    noAuthView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before it re-enables itself
    // on the next main-thread pass, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.authVedioSuccess = Utils.findRequiredViewAsType(source, 2131296414, "field 'authVedioSuccess'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, 2131297662, "field 'noAuthVedio' and method 'onViewClicked'");
    target.noAuthVedio = Utils.castView(view, 2131297662, "field 'noAuthVedio'", TextView.class);
    noAuthVedioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the three after it are bound for clicks only. The holder has no field for
    // them, so the View is kept here just for unbind.
    view = Utils.findRequiredView(source, 2131296410, "method 'onViewClicked'");
    authSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296412, "method 'onViewClicked'");
    authVedioSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131299008, "method 'onViewClicked'");
    verifyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131299012, "method 'onViewClicked'");
    verifyVideoNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainHistoryOpusAdapter.AuthHolder target = this.target;
    // A second call throws instead of running over views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authSuccess = null;
    target.noAuth = null;
    target.authVedioSuccess = null;
    target.noAuthVedio = null;

    // Detaching each listener drops its captured reference to the holder, which the view would
    // otherwise keep alive.
    noAuthView.setOnClickListener(null);
    noAuthView = null;
    noAuthVedioView.setOnClickListener(null);
    noAuthVedioView = null;
    authSuccessView.setOnClickListener(null);
    authSuccessView = null;
    authVedioSuccessView.setOnClickListener(null);
    authVedioSuccessView = null;
    verifyNowView.setOnClickListener(null);
    verifyNowView = null;
    verifyVideoNowView.setOnClickListener(null);
    verifyVideoNowView = null;
  }
}
