/*
 * Dismiss callback for FollowActivity dialogs. Its dismiss() body is empty, so closing the dialog
 * starts no further work.
 */
package com.solnovik.heartfelt.ui.personal;

import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;

public class FollowDialogDismissCallback implements DialogDismissCallBacks.OnDialogDismissCallBack {
    final FollowActivity activity;
    FollowDialogDismissCallback(FollowActivity activity){
        this.activity = activity;
    }

    @Override
    public void dismiss() {
    }
}
