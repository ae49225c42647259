/*
 * Answers shouldIntercept by reading the activity's needRequestSuipei flag at each call, so a
 * change to that flag applies from the next check.
 */
package com.solnovik.heartfelt.ui.common;

import com.solnovik.heartfelt.logic.SuPeiManager;

public class GameWebViewInterceptor implements SuPeiManager.SupeiInteceptor {
    final GameWebViewActivity activity;

    GameWebViewInterceptor(GameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldIntercept() {
        return this.activity.needRequestSuipei;
    }
}
