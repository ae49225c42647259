/*
 * Looks up a TimeHolder's card, time text and progress bar by ID and stores them in the holder. It
 * throws if any view is absent or of another type. unbind nulls the three fields and may be called
 * only once.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.rong.imkit.R;

public class MainHistoryOpusAdapter$TimeHolder_ViewBinding implements Unbinder {
  private MainHistoryOpusAdapter.TimeHolder target;

  public MainHistoryOpusAdapter$TimeHolder_ViewBinding(MainHistoryOpusAdapter.TimeHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, 2131297338, "field 'layout'", CardView.class);
    // The time ID is taken from the io.rong.imkit R class, unlike the numeric IDs around it.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.timeProgress = Utils.findRequiredViewAsType(source, 2131298585, "field 'timeProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MainHistoryOpusAdapter.TimeHolder target = this.target;
    // A cleared target marks the binding as already undone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.time = null;
    target.timeProgress = null;
  }
}
