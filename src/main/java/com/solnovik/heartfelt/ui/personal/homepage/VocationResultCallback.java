package com.solnovik.heartfelt.ui.personal.homepage;

import android.text.TextUtils;
import android.view.View;

import com.solnovik.heartfelt.utils.UserInfoUtils;

/**
 * Receives the occupation text once it is resolved asynchronously, then shows it on the activity's
 * vocation label or hides that label when there is nothing to show.
 */
public class VocationResultCallback implements UserInfoUtils.AsyncResultCallback<String> {
    final HomePageActivity activity;
    VocationResultCallback(HomePageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(String result) {
        // The placeholder "请选择" counts as no value: null, "" or "请选择" hide the row, while any
        // other text X shows "职业: X".
        if (!TextUtils.isEmpty(result) && !"请选择".equals(result)) {
            activity.vocation.setVisibility(View.VISIBLE);
            activity.setLabelText(activity.vocation, "职业: ", result);
        } else {
            activity.vocation.setVisibility(View.GONE);
        }
    }
}
