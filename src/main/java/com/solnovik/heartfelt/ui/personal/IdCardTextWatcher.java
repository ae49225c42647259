package com.solnovik.heartfelt.ui.personal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solnovik.heartfelt.utils.ImageUtils3;

/**
 * Restricts ID-number input as it is typed, and refreshes the activity's loading helper after
 * every edit.
 */
public class IdCardTextWatcher implements TextWatcher {
  final AuthInfoEditActivity activity;

  IdCardTextWatcher(AuthInfoEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    int length = editable.length();

    // The first 17 characters must be digits
    if (editable.length() <= 17) {
      // A non-digit anywhere in the first 17 characters clears the whole field, not just the bad
      // character.
      if (!ImageUtils3.isNumeric(editable.toString())){
        activity.ideCardEdit.setText("");
        activity.tipIdeNumber.setVisibility(View.VISIBLE);
      } else {
        activity.tipIdeNumber.setVisibility(View.GONE);
      }
    }else if (!ImageUtils3.isNumeric(editable.subSequence(0, 17).toString())) {
      activity.ideCardEdit.setText("");
      activity.tipIdeNumber.setVisibility(View.VISIBLE);
    }else{
      // The last character may be a digit or X/x
      // Beyond 17 characters the last character is also checked; a bad one is dropped and the
      // caret is moved to the end.
      char c = editable.charAt(length - 1);
      if (!ImageUtils3.isNumeric(String.valueOf(c))) {
        if (!(String.valueOf(c).equals("X")) && !(String.valueOf(c).equals("x"))) {
          CharSequence newCse = editable.subSequence(0, length - 1);
          activity.ideCardEdit.setText(newCse);
          activity.ideCardEdit.setSelection(newCse.length());
          activity.tipIdeNumber.setVisibility(View.VISIBLE);
        } else {
          activity.tipIdeNumber.setVisibility(View.GONE);
        }
      } else {
        activity.tipIdeNumber.setVisibility(View.GONE);
      }
    }
    activity.initLoadingHelper();
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }
}
