/*
 * Binds a FriendConditionHolder to its row. Five text views become holder fields, and five tap
 * views, kept here, get a debouncing listener that calls the holder's onViewClicked. Several
 * lookups use literal numeric IDs instead of R.id constants. Each must equal the value the holder
 * uses for the same view in its @BindView or in its onViewClicked case. unbind clears the fields
 * and listeners once.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class EditUserInfoAdapter$FriendConditionHolder_ViewBinding implements Unbinder {
  private EditUserInfoAdapter.FriendConditionHolder target;

  private View ageTapView;

  private View heightTapView;

  private View positionTapView;

  private View qualificationTapView;

  private View incomeTapView;

  public EditUserInfoAdapter$FriendConditionHolder_ViewBinding(
      final EditUserInfoAdapter.FriendConditionHolder target, View source) {
    this.target = target;

    View view;
    // These four fields are found through the same literal IDs that the holder's annotations
    // carry.
    target.age = Utils.findRequiredViewAsType(source, 2131296874, "field 'age'", TextView.class);
    target.height = Utils.findRequiredViewAsType(source, 2131296878, "field 'height'", TextView.class);
    target.positionText = Utils.findRequiredViewAsType(source, R.id.position_text, "field 'positionText'", TextView.class);
    target.qualification = Utils.findRequiredViewAsType(source, 2131296890, "field 'qualification'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, 2131296882, "field 'money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.age_tap, "method 'onViewClicked'");
    ageTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.height_tap, "method 'onViewClicked'");
    heightTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.position_tap, "method 'onViewClicked'");
    positionTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qualification_tap, "method 'onViewClicked'");
    qualificationTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The income tap uses the same literal ID as the income case in onViewClicked. Changing one
    // without the other leaves the tap with no action.
    view = Utils.findRequiredView(source, 2131296880, "method 'onViewClicked'");
    incomeTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditUserInfoAdapter.FriendConditionHolder target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.age = null;
    target.height = null;
    target.positionText = null;
    target.qualification = null;
    target.money = null;

    // Listeners come off before the references go, so the row views stop pointing back at the
    // holder.
    ageTapView.setOnClickListener(null);
    ageTapView = null;
    heightTapView.setOnClickListener(null);
    heightTapView = null;
    positionTapView.setOnClickListener(null);
    positionTapView = null;
    qualificationTapView.setOnClickListener(null);
    qualificationTapView = null;
    incomeTapView.setOnClickListener(null);
    incomeTapView = null;
  }
}
