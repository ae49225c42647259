/*
 * Binds the loading row's single animated image into a LoadingHolder and clears it again in
 * unbind. The constructor requires that view to exist as an SVGAImageView, and unbind may run only
 * once.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;

public class HeartBeatListDialogFragment$HeartBeatAdapter$LoadingHolder_ViewBinding implements Unbinder {
  private HeartBeatListDialogFragment.HeartBeatAdapter.LoadingHolder target;

  @UiThread
  public HeartBeatListDialogFragment$HeartBeatAdapter$LoadingHolder_ViewBinding(HeartBeatListDialogFragment.HeartBeatAdapter.LoadingHolder target,
      View source) {
    this.target = target;

    target.loadingImg = Utils.findRequiredViewAsType(source, 2131297536, "field 'loadingImg'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartBeatListDialogFragment.HeartBeatAdapter.LoadingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of silently clearing again.
    this.target = null;

    target.loadingImg = null;
  }
}
