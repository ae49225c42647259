/*
 * Binds AllSingsOpusActivity's list, empty layout, count label and sing button under a
 * caller-supplied root view, and routes the button's clicks through SingButtonClickListener.
 * unbind() nulls all four fields and detaches the listener.
 */
package com.solnovik.heartfelt.ui.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

/**
 * Binds AllSingsOpusActivity's list, empty state and sing button; the button's click goes to
 * onClick(). unbind() may run once.
 */
public class AllSingsOpusActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), which makes a repeated unbind() throw IllegalStateException.
   */
  private AllSingsOpusActivity target;

  private View singButtonView;

  public AllSingsOpusActivity_ViewBinding(AllSingsOpusActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.opusCount = Utils.findRequiredViewAsType(source, R.id.tv_opus_count, "field 'opusCount'", TextView.class);
    // A single required lookup serves both the field and the click target. castView then checks
    // that the view is a TextView before it is assigned.
    View view = Utils.findRequiredView(source, R.id.tv_go_sing, "field 'singButton' and method 'onClick'");
    target.singButton = Utils.castView(view, R.id.tv_go_sing, "field 'singButton'", TextView.class);
    singButtonView = view;
    view.setOnClickListener(new SingButtonClickListener(this, target));
  }

  @Override
  public void unbind() {
    AllSingsOpusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyLayout = null;
    target.opusCount = null;
    target.singButton = null;

    // The listener is removed so the button no longer holds this binding and, through it, the
    // activity.
    singButtonView.setOnClickListener(null);
    singButtonView = null;
  }
}
