/*
 * Forwards a dialog dismissal to an optional inner callback, so showWithDismissCallback can accept
 * null without every caller guarding against it.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import com.solnovik.heartfelt.widget.dialog.ActionCenterDialog;

public class DismissCallbackWrapper implements ActionCenterDialog.DismissCallback {
    final ChangeHeadImgHelper owner;
    final ActionCenterDialog.DismissCallback callback;

    DismissCallbackWrapper(ChangeHeadImgHelper changeHeadImgHelper, ActionCenterDialog.DismissCallback dismissCallback) {
        this.owner = changeHeadImgHelper;
        this.callback = dismissCallback;
    }

    @Override
    public void onDismiss() {
        // A null inner callback makes the dismissal a no-op instead of throwing.
        if (null != callback) {
            callback.onDismiss();
        }
    }
}
