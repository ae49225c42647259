package com.solnovik.heartfelt.widget.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
  final UserInfoDialog target;

  DismissClickListener(UserInfoDialog target) {
    this.target = target;
  }

  @Override
  public void onClick(View clicked) {
    target.dismiss();
  }
}
