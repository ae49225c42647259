/*
 * Forwards a click to PhotoBrowerActivity.onLeftBtnClick with the clicked view; unlike the
 * ButterKnife listeners, it applies no debounce.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

public class PhotoBrowserLeftClickListener implements View.OnClickListener {
    final PhotoBrowerActivity activity;

    PhotoBrowserLeftClickListener(PhotoBrowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onLeftBtnClick(view);
    }
}
