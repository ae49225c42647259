/*
 * Click listener for a pay edit row that asks its view holder to focus the edit text for one
 * model.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;

public class PayEditClickListener implements View.OnClickListener {

  //region .fields

  final PayDialogFragment.PayAdapter.PayEditViewHolder holder;
  /**
   * Final, so every click focuses for the model given to the constructor.
   */
  final PayDialogFragment.Model model;

  //endregion

  //region .ctor

  PayEditClickListener(
      PayDialogFragment.PayAdapter.PayEditViewHolder holder, PayDialogFragment.Model model) {
    this.holder = holder;
    this.model = model;
  }

  //endregion

  //region .click事件


  @Override public void onClick(View v) {

    holder.focusEditText(model);
  }

  //endregion
}
