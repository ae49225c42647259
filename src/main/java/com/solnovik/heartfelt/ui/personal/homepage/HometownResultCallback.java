/*
 * Async callback that shows or hides the activity's hometown label, depending on the resolved
 * text.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import android.text.TextUtils;
import android.view.View;

import com.solnovik.heartfelt.utils.UserInfoUtils;

public class HometownResultCallback implements UserInfoUtils.AsyncResultCallback<String> {

    final HomePageActivity activity;

    HometownResultCallback(HomePageActivity homePageActivity) {
        this.activity = homePageActivity;
    }

    @Override
    public void onResult(final String result) {
        // A null or empty result, or the placeholder 请选择, hides the label. Any other value makes
        // it visible and passes it to setLabelText with the "家乡: " prefix.
        if (TextUtils.isEmpty(result) || "请选择".equals(result)) {
            activity.friend_home.setVisibility(View.GONE);
        }
        else {
            activity.friend_home.setVisibility(View.VISIBLE);
            activity.setLabelText(activity.friend_home,"家乡: ", result);
        }
    }
}
