/*
 * Copies each checked-state change of a compound button into the package-private checked field of
 * the MessageFeeDialog it was built for.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.widget.CompoundButton;

public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  final MessageFeeDialog target;

  CheckedChangeListener(MessageFeeDialog target) {
    this.target = target;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    target.checked = isChecked;
  }
}
