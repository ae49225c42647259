/*
 * Implements the SuPeiManager interceptor hook for the exclusive room and always declines to
 * intercept.
 */
package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.logic.SuPeiManager;

public class ExclusiveRoomInterceptor implements SuPeiManager.SupeiInteceptor {
    final ExclusiveRoomActivity activity;

    ExclusiveRoomInterceptor(ExclusiveRoomActivity exclusiveRoomActivity) {
        this.activity = exclusiveRoomActivity;
    }

    @Override
    public boolean shouldIntercept() {
        // Constant false, so nothing this activity does can make SuPeiManager intercept.
        return false;
    }
}
