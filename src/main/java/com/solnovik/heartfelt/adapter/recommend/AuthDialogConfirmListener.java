/*
 * Handles a button press in a dialog shown for an ItemLayoutHolder row. On the positive button it
 * opens the authentication edit screen with the adapter's context and the user's phone, then sets
 * a runtime flag.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.content.DialogInterface;

import com.solnovik.heartfelt.constant.RuntimeState;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.personal.AuthInfoEditActivity;

public class AuthDialogConfirmListener implements DialogInterface.OnClickListener {

    final MainHistoryOpusAdapter.ItemLayoutHolder holder;

    AuthDialogConfirmListener(MainHistoryOpusAdapter.ItemLayoutHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AuthInfoEditActivity.start(((MainHistoryOpusAdapter) holder.getAdapter()).context, UserManager.getPhone());///跳转到认证页面
            // The flag is a static field, so code anywhere in the app sees the change after this
            // dialog closes.
            RuntimeState.isDownloading = true;
        }
    }

}
