/*
 * Binds an ItemLayoutHolder's row views by ID and routes clicks on the row's layout container to
 * the holder's onViewClicked through a debounced listener. unbind clears the five holder fields
 * and that one listener, and it may be called only once.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.rong.imkit.R;

public class MainHistoryOpusAdapter$ItemLayoutHolder_ViewBinding implements Unbinder {
  private MainHistoryOpusAdapter.ItemLayoutHolder target;

  private View layoutView;

  public MainHistoryOpusAdapter$ItemLayoutHolder_ViewBinding(final MainHistoryOpusAdapter.ItemLayoutHolder target,
      View source) {
    this.target = target;

    View view;
    // The icon ID comes from the io.rong.imkit R class while the others are numeric. All of them
    // must exist in the inflated row, or this constructor throws.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, 2131297200, "field 'itemName'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, 2131298195, "field 'rightText'", TextView.class);
    target.redTip = Utils.findRequiredViewAsType(source, 2131298115, "field 'redTip'", ImageView.class);
    view = Utils.findRequiredView(source, 2131297708, "field 'layout' and method 'onViewClicked'");
    target.layout = Utils.castView(view, 2131297708, "field 'layout'", ConstraintLayout.class);
    // Kept so unbind can still detach the listener after target.layout has been set to null.
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainHistoryOpusAdapter.ItemLayoutHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.itemName = null;
    target.rightText = null;
    target.redTip = null;
    target.layout = null;

    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
