/*
 * Leaves search mode once the search box becomes empty. It hides the results, clears searching,
 * restores the full blacklist in the adapter and shows the empty view only if that list has no
 * entries.
 */
package com.solnovik.ktv.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class UnclosureSearchTextWatcher implements TextWatcher {
    private final UnclosureUserListView listView;

    UnclosureSearchTextWatcher(UnclosureUserListView listView) {
        this.listView = listView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the edit text rather than charSequence. Non-empty text is not handled here.
        if (TextUtils.isEmpty(listView.searchEdit.getText().toString())) {
            listView.resultLayout.setVisibility(View.GONE);
            listView.searching = false;
            listView.adapter.setData(listView.blackUserList);
            listView.emptyView.setVisibility(listView.blackUserList.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
