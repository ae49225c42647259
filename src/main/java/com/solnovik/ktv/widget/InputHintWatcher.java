/*
 * Shows the owner dialog's blank area only while its input field is empty, and checks again on
 * every text change.
 */
package com.solnovik.ktv.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class InputHintWatcher implements TextWatcher{
    final SoftInputDialog owner;

    InputHintWatcher(SoftInputDialog owner){
        this.owner = owner;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the owner's edit text rather than s, so the result follows the field's full
        // current content.
        if (owner.inputEditText.getText().toString().length() > 0) {
            owner.blankArea.setVisibility(View.GONE);
        } else {
            owner.blankArea.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
