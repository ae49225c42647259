/*
 * ButterKnife view binding that looks up the fragment's required RecyclerView and empty-state
 * layout, then clears both fields on unbind.
 */
package com.solnovik.heartfelt.ui.hall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class BlackListFragment_ViewBinding implements Unbinder {
  private BlackListFragment target;

  public BlackListFragment_ViewBinding(BlackListFragment target, View source) {
    this.target = target;

    target.vBlacklist = Utils.findRequiredViewAsType(source, R.id.vBlacklist, "field 'vBlacklist'", RecyclerView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.mLinearLayout, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BlackListFragment target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBlacklist = null;
    target.mLinearLayout = null;
  }
}
