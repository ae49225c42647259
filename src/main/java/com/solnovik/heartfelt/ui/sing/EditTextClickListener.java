/*
 * Makes the cursor of the activity's edit_text visible whenever the view this listener is attached
 * to is clicked.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

public class EditTextClickListener implements View.OnClickListener {
  final SaveShareActivity  activity;

  EditTextClickListener(SaveShareActivity activity){
    this.activity = activity;
  }
  @Override
  public void onClick(View view) {
    activity.edit_text.setCursorVisible(true);
  }
}
