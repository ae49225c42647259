/*
 * Click handler that sends every tap to initLoadingHelper, so the back button pops one web view
 * layer, as hardware back does.
 */
package com.solnovik.heartfelt.ui.common;

import android.view.View;

public class WebViewNoRefreshBackClickListener implements View.OnClickListener {
    final WebViewNoRefreshActivity activity;

    WebViewNoRefreshBackClickListener(WebViewNoRefreshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.initLoadingHelper();
    }
}
