package com.solnovik.heartfelt.ui.personal;

import android.view.View;

/**
 * Forwards a click to PhotoBrowerActivity.onRightBtnClick with the clicked view; no debounce is
 * applied.
 */
public class PhotoBrowserRightClickListener implements View.OnClickListener {
    final PhotoBrowerActivity activity;

    PhotoBrowserRightClickListener(PhotoBrowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onRightBtnClick(view);
    }
}
