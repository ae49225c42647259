/*
 * SuPeiManager interceptor that answers with the owner's intercepted flag, read afresh on every
 * call.
 */
package com.solnovik.ktv.widget;

import com.solnovik.heartfelt.logic.SuPeiManager;

public class RoomGiftInterceptor implements SuPeiManager.SupeiInteceptor {
    final RoomGiftLayoutView owner;

    RoomGiftInterceptor(RoomGiftLayoutView owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldIntercept() {
        return owner.intercepted;
    }
}
