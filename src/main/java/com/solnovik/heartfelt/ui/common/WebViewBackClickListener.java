/*
 * Click handler that sends every tap to the activity's goBackOrFinish, so the back control acts as
 * that method decides.
 */
package com.solnovik.heartfelt.ui.common;

import android.view.View;

public class WebViewBackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goBackOrFinish();
    }
}
