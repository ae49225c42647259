/*
 * Binds the singles-group dialog's views by id into its fields, attaches the click listener to the
 * join button, and clears all of them again on unbind.
 */
package com.solnovik.ktv.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.rong.imlib.R;

public class XQDanshentuanDialogFragment_ViewBinding implements Unbinder {
  private XQDanshentuanDialogFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View viewDanshentuan;

  public XQDanshentuanDialogFragment_ViewBinding(XQDanshentuanDialogFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.userCount = Utils.findRequiredViewAsType(source, R.id.userCount, "field 'userCount'", TextView.class);
    // The button is looked up once, cast into danshentuan_tv, and the same view then gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.danshentuan, "field 'danshentuan_tv' and method 'onClickView'");
    target.danshentuan_tv = Utils.castView(view, R.id.danshentuan, "field 'danshentuan_tv'", TextView.class);
    viewDanshentuan = view;
    view.setOnClickListener(new DanshentuanClickListener(this, target));
  }

  @Override
  public void unbind() {
    XQDanshentuanDialogFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.title = null;
    target.userCount = null;
    target.danshentuan_tv = null;

    viewDanshentuan.setOnClickListener(null);
    viewDanshentuan = null;
  }
}
