package com.solnovik.ktv.widget;

import android.view.View;

import com.solnovik.heartfelt.utils.CommonUtils;

/**
 * A tap on the list area outside the search field closes the soft keyboard.
 */
public class UnclosureListClickListener implements View.OnClickListener {
    final UnclosureUserListView view;

    UnclosureListClickListener(UnclosureUserListView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.keyboardShowing) {
            CommonUtils.hideKeyboard(view.searchEdit, view.getContext());
        }
    }
}
