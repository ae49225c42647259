/*
 * Keeps the clear button in step with the search box text; only afterTextChanged acts, since it
 * sees the final text after each edit.
 */
package com.solnovik.heartfelt.ui.hall;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 交心号输入框: 有内容时显示清除按钮；清空时隐藏清除按钮和"没有搜到"的提示。
 */
public class SearchTextWatcher implements TextWatcher {
    final MakeFriendSearchActivity activity;

    SearchTextWatcher(MakeFriendSearchActivity activity) {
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
        // Empty text hides the no-result hint as well, so a stale miss does not stay shown; typing
        // only shows the clear button.
        if (TextUtils.isEmpty(s)) {
            activity.tvClear.setVisibility(View.GONE);
            activity.tvNosearchFriends.setVisibility(View.GONE);
        } else {
            activity.tvClear.setVisibility(View.VISIBLE);
        }
    }
}
