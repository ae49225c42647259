/*
 * Binds a BaseDataHolder to the views in its row. Each required view is found by ID in the row's
 * root and stored in the holder's fields. The seven tap targets each get a debouncing click
 * listener that forwards to the holder's single onViewClicked, which branches on the view ID. The
 * clicked views are also kept here, so unbind can strip their listeners and null every reference.
 * unbind works once.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class EditUserInfoAdapter$BaseDataHolder_ViewBinding implements Unbinder {
  private EditUserInfoAdapter.BaseDataHolder target;

  /**
   * These references to each clicked view exist only so unbind can remove its listener. The holder
   * itself keeps just the image and text views.
   */
  private View placeHoldImgView;

  private View placePlaceHoldImgView;

  private View nickNameTapView;

  private View ageTapView;

  private View heightTapView;

  private View qualificationTapView;

  private View incomeTapView;

  public EditUserInfoAdapter$BaseDataHolder_ViewBinding(final EditUserInfoAdapter.BaseDataHolder target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the placeHoldImg field and the click listener. If the ID is missing
    // from the row, the description string is what the thrown error reports.
    view = Utils.findRequiredView(source, R.id.placeHold_img, "field 'placeHoldImg' and method 'onViewClicked'");
    target.placeHoldImg = Utils.castView(view, R.id.placeHold_img, "field 'placeHoldImg'", AppCompatImageView.class);
    placeHoldImgView = view;
    // Every listener forwards to the same onViewClicked. DebouncingOnClickListener ignores clicks
    // that arrive in quick succession, so a fast double tap produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nickNameText = Utils.findRequiredViewAsType(source, R.id.nickName_text, "field 'nickNameText'", TextView.class);
    target.ageText = Utils.findRequiredViewAsType(source, R.id.age_text, "field 'ageText'", TextView.class);
    target.heightText = Utils.findRequiredViewAsType(source, R.id.height_text, "field 'heightText'", TextView.class);
    target.qualificationText = Utils.findRequiredViewAsType(source, R.id.qualification_text, "field 'qualificationText'", TextView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
    // This view and the ID-only taps below have no holder field, so only their click is wired.
    // onViewClicked handles place_placeHold_img exactly like placeHoldImg.
    view = Utils.findRequiredView(source, R.id.place_placeHold_img, "method 'onViewClicked'");
    placePlaceHoldImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickName_tap, "method 'onViewClicked'");
    nickNameTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ageTap, "method 'onViewClicked'");
    ageTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.heightTap, "method 'onViewClicked'");
    heightTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qualificationtap, "method 'onViewClicked'");
    qualificationTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_tap, "method 'onViewClicked'");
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
    EditUserInfoAdapter.BaseDataHolder target = this.target;
    // A second unbind throws here instead of failing on the views already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what lets the check above catch a repeat call.
    this.target = null;

    target.placeHoldImg = null;
    target.nickNameText = null;
    target.ageText = null;
    target.heightText = null;
    target.qualificationText = null;
    target.moneyText = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // anonymous listeners that capture the holder.
    placeHoldImgView.setOnClickListener(null);
    placeHoldImgView = null;
    placePlaceHoldImgView.setOnClickListener(null);
    placePlaceHoldImgView = null;
    nickNameTapView.setOnClickListener(null);
    nickNameTapView = null;
    ageTapView.setOnClickListener(null);
    ageTapView = null;
    heightTapView.setOnClickListener(null);
    heightTapView = null;
    qualificationTapView.setOnClickListener(null);
    qualificationTapView = null;
    incomeTapView.setOnClickListener(null);
    incomeTapView = null;
  }
}
