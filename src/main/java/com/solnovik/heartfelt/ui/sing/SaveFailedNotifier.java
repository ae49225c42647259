/*
 * Handles a failed upload: hides the loading view, clears the mix task and upload call, and shows
 * a long toast asking the user to save again.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.heartfelt.utils.ToastUtils;

public class SaveFailedNotifier implements Runnable {

    final SaveUploadCallback owner;

    SaveFailedNotifier(SaveUploadCallback owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.loading_view.hide();
        // With both fields null, a later discard no longer tries to cancel them.
        owner.activity.mixTask = null;
        owner.activity.uploadCall = null;
        ToastUtils.showLongToast(owner.activity, "保存失败，请重新保存");
    }
}
