/*
 * Receives the Tencent share callbacks for the KTV room. Completion, error and cancellation are
 * all ignored, so a share has no follow-up in the room.
 */
package com.solnovik.ktv.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class KtvRoomShareUiListener implements IUiListener {

    final KtvRoomActivity activity;

    KtvRoomShareUiListener(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object o) {
    }

    @Override
    public void onError(UiError e) {

    }

    @Override
    public void onCancel() {

    }
}
