/*
 * Answers SuPeiManager's intercept query with the conversation fragment's inBackground flag, read
 * again on each call.
 */
package com.solnovik.heartfelt.ui.hall.im;

import com.solnovik.heartfelt.logic.SuPeiManager;

public class BackgroundSupeiInterceptor implements SuPeiManager.SupeiInteceptor {
    final ImConversationFragment fragment;

    BackgroundSupeiInterceptor(ImConversationFragment imConversationFragment) {
        this.fragment = imConversationFragment;
    }

    @Override
    public boolean shouldIntercept() {
        return this.fragment.inBackground;
    }
}
