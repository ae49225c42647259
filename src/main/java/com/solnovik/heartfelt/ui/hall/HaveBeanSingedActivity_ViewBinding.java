/*
 * Binds the recycler view, the be_quick_sing_song text view and the empty-state image into
 * HaveBeanSingedActivity. Taps on the text view go to HaveBeanSingedClickListener, which calls the
 * activity's onClick. unbind clears the three fields and the listener, and it throws if called
 * twice.
 */
package com.solnovik.heartfelt.ui.hall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class HaveBeanSingedActivity_ViewBinding implements Unbinder {
  private HaveBeanSingedActivity target;

  private View view2131296444;

  public HaveBeanSingedActivity_ViewBinding(final HaveBeanSingedActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // This view is both a field and a click target, so it is found once and then cast. The cast
    // fails if the layout gives it another type.
    view = Utils.findRequiredView(source, R.id.be_quick_sing_song, "field 'beQuickSingSong' and method 'onClick'");
    target.beQuickSingSong = Utils.castView(view, R.id.be_quick_sing_song, "field 'beQuickSingSong'", TextView.class);
    view2131296444 = view;
    view.setOnClickListener(new HaveBeanSingedClickListener(this, target));
    target.ivNoOpus = Utils.findRequiredViewAsType(source, R.id.iv_no_opus, "field 'ivNoOpus'", ImageView.class);
  }

  @Override
  public void unbind() {
    HaveBeanSingedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.beQuickSingSong = null;
    target.ivNoOpus = null;

    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
