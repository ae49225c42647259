/*
 * Binds a PhotoHolder's grid and caption views by ID and clears them again in unbind. No click
 * listeners are attached here; the grid's item clicks are set up each time the holder's bindData
 * runs.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainHistoryOpusAdapter$PhotoHolder_ViewBinding implements Unbinder {
  private MainHistoryOpusAdapter.PhotoHolder target;

  public MainHistoryOpusAdapter$PhotoHolder_ViewBinding(MainHistoryOpusAdapter.PhotoHolder target,
      View source) {
    this.target = target;

    target.mGridview = Utils.findRequiredViewAsType(source, 2131297051, "field 'mGridview'", GridView.class);
    target.mText = Utils.findRequiredViewAsType(source, 2131298964, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    MainHistoryOpusAdapter.PhotoHolder target = this.target;
    // Throws when called a second time, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridview = null;
    target.mText = null;
  }
}
