/*
 * Binds the back and layout views of FeedbackAndSuggestActivity to FeedbackClickListener instances
 * and removes those listeners in unbind. No activity fields are set. unbind can run once; a second
 * call throws.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class FeedbackAndSuggestActivity_ViewBinding implements Unbinder {
  private FeedbackAndSuggestActivity target;

  /**
   * References kept only so that unbind can remove the listeners.
   */
  private View view2131296418;

  private View view2131298717;

  public FeedbackAndSuggestActivity_ViewBinding(final FeedbackAndSuggestActivity target,
      View source) {
    this.target = target;

    View view;
    // Each view gets its own listener instance, built from the same binding and activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296418 = view;
    view.setOnClickListener(new FeedbackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.layout, "method 'onViewClicked'");
    view2131298717 = view;
    view.setOnClickListener(new FeedbackClickListener(this, target));
  }

  @Override
  public void unbind() {
    FeedbackAndSuggestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131298717.setOnClickListener(null);
    view2131298717 = null;
  }
}
