/*
 * Plain click listener that closes NewPhotoBrowerActivity by calling finish() when its view is
 * tapped, with no debouncing.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

public class PhotoBrowserCloseListener implements View.OnClickListener {
    final NewPhotoBrowerActivity activity;
    PhotoBrowserCloseListener(NewPhotoBrowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
