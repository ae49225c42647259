/*
 * Butter Knife binding for CashOutResultActivity: it fills the three result views and routes taps
 * on tv_i_know to onViewClicked through a debouncing listener. unbind reverses both steps and
 * refuses a second call.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class CashOutResultActivity_ViewBinding implements Unbinder {
  private CashOutResultActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View iKnowView;

  public CashOutResultActivity_ViewBinding(final CashOutResultActivity target, View source) {
    this.target = target;

    View view;
    target.resltImg = Utils.findRequiredViewAsType(source, R.id.reslt_img, "field 'resltImg'", ImageView.class);
    target.resltText = Utils.findRequiredViewAsType(source, R.id.reslt_text, "field 'resltText'", TextView.class);
    target.resltTip = Utils.findRequiredViewAsType(source, R.id.reslt_tip, "field 'resltTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_i_know, "method 'onViewClicked'");
    iKnowView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CashOutResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resltImg = null;
    target.resltText = null;
    target.resltTip = null;

    // Removing the listener lets the view drop its reference to the target activity.
    iKnowView.setOnClickListener(null);
    iKnowView = null;
  }
}
