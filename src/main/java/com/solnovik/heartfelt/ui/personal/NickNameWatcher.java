package com.solnovik.heartfelt.ui.personal;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.Validator;

/**
 * Keeps the width of the typed nickname in BasicInfoActivity.ageFlag, which BasicInfoLengthFilter
 * checks against the limit of 20.
 */
public class NickNameWatcher implements TextWatcher {
    final BasicInfoActivity activity;

    NickNameWatcher(BasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.ageFlag = s == null ? 0 : Validator.getCharWidth(s.toString());
    }
}
