/*
 * Butter Knife binding that looks up the required RecyclerView in the inflated view and assigns it
 * to MineFragment.recycler. unbind clears the field and the target, and throws
 * IllegalStateException when it is called a second time.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the null check above.
    this.target = null;

    target.recycler = null;
  }
}
