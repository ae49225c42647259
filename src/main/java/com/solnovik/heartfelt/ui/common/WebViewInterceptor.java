/*
 * Answers shouldIntercept by reading the activity's needReqSuipei flag at each call, so a change
 * to that flag applies from the next check.
 */
package com.solnovik.heartfelt.ui.common;

import com.solnovik.heartfelt.logic.SuPeiManager;

public class WebViewInterceptor implements SuPeiManager.SupeiInteceptor {
    final WebViewActivity activity;

    WebViewInterceptor(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldIntercept() {
        return this.activity.needReqSuipei;
    }
}
