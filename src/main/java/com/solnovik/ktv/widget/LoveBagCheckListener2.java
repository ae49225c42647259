/*
 * On a check notification, tells the owning LoveBagView to select bag 3.
 */
package com.solnovik.ktv.widget;

public class LoveBagCheckListener2 implements LoveBagItemView.CheckListener {
  final LoveBagView view;
  LoveBagCheckListener2(LoveBagView view) {
    this.view = view;
  }
  @Override
  public void onChecked() {
    view.selectBag(3);
  }
}
